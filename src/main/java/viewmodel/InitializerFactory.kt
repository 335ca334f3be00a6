package viewmodel

import androidx.lifecycle.e0
import androidx.lifecycle.g0_2
import views.ViewFinder

/**
 * Factory that creates a view model with the initializer from [initializers] registered for its class.
 */
internal class InitializerFactory(
    vararg val initializers: Flow
) : g0_2 {
    override fun <T : e0> create(modelClass: Class<T>, extras: ViewModelCreationExtras): T {
        val kotlinClass = modelClass.kotlin
        // Only an exact class match counts: subclasses are not matched, and the first registered
        // initializer wins over later duplicates.
        val initializer = initializers.firstOrNull { it.clazz == kotlinClass }?.initializer

        // A missing initializer and one returning null both end in the exception below.
        @Suppress("UNCHECKED_CAST")
        val viewModel = initializer?.invoke(extras) as T?

        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${ViewFinder.getCanonicalName(kotlinClass)}"
        )
    }
}
