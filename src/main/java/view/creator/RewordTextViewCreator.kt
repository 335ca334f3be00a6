/*
 * Builds a TextIconView for its qualified tag name. It looks up the text or android:text
 * attributes with resourceIds, passes the first reference to the view and stores the whole result
 * under reword_attribute_reference.
 */
package view.creator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.widget.TextIconView
import com.elmelix.com.R
import dev.b3nedikt.reword.util.resourceIds as a

object RewordTextViewCreator : ViewCreator {
    override val tagName: String = TextIconView::class.qualifiedName.toString()

    val TEXT_ATTRIBUTES = setOf("text", "android:text")

    override fun createView(context: Context, attributeSet: AttributeSet?): View {
        val attributes = attributeSet?.a(TEXT_ATTRIBUTES)
        // With no attribute set, or no text attribute in it, null is passed to the view.
        val attributeReference = attributes?.toList()?.firstOrNull()?.second
        val view = TextIconView(context, attributeSet, attributeReference)
        view.setTag(R.id.reword_attribute_reference, attributes)
        return view
    }
}
