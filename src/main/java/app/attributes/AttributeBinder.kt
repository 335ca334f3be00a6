/*
 * Lets implementers write the getter-style methods; the three overrides below forward Reword's
 * calls to them, so neither side needs to know the other's names.
 */
package app.attributes

import android.view.View

/**
 * A Reword binder under the names the app's binders use: the view class it serves, the attribute
 * keys it handles, and the step that applies them.
 */
interface AttributeBinder : dev.b3nedikt.reword.AttributeBinder {

    fun getViewClass(): Class<*>

    fun getAttributeNames(): Set<String>

    fun bindAttributes(view: View, attrs: Map<String, Any>)

    override fun viewClass(): Class<*> = getViewClass()

    override fun attributeNames(): Set<String> = getAttributeNames()

    /**
     * Null values are filtered out before the cast, so bindAttributes never receives a null value,
     * and a key mapped to null is simply absent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun applyAttributes(view: View, attrs: Map<String, Any?>) =
        bindAttributes(view, attrs.filterValues { it != null } as Map<String, Any>)
}
