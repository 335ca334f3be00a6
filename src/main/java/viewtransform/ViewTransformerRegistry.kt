/*
 * Maps view classes to attribute binders and finds the binder for a view, trying its exact class
 * first.
 */
package viewtransform

import android.view.View
import transformers.AttributeBinder

class ViewTransformerRegistry {
    val transformersByClass = mutableMapOf<Class<*>, AttributeBinder>()
    val transformers = mutableListOf<AttributeBinder>()

    fun register(viewTransformer: AttributeBinder) {
        // A later binder for the same view class replaces the earlier one.
        transformersByClass[viewTransformer.viewClass()] = viewTransformer
    }

    /**
     * Without an exact match, the earliest-registered binder whose class the view is an instance
     * of wins; otherwise null.
     */
    fun findTransformer(view: View): AttributeBinder? =
        transformersByClass[view::class.java]
            ?: transformersByClass.values.firstOrNull { it.viewClass().isInstance(view) }
}
