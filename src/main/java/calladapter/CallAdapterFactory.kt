/*
 * Registers with Retrofit a call adapter factory that claims no return type.
 */
package calladapter

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call adapter factory of the app's Retrofit clients. Their API methods are suspend functions,
 * which Retrofit adapts itself, so this factory takes no return type and leaves each one to the
 * adapters Retrofit brings.
 */
class CallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null tells Retrofit to try the next factory or its built-in adapters.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
}
