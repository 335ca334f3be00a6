/*
 * A factory keyed by a layout tag name that builds a view from the context and attributes.
 */
package view.creator

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** Creates the view for the layout tag [tagName] in place of the inflater's own view. */
interface ViewCreator {
    val tagName: String

    fun createView(context: Context, attrs: AttributeSet?): View
}
