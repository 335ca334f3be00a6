// Stand-in for the reword library (dev.b3nedikt.reword:reword), which no registry here serves: only
// the members the app calls. reword walks a view tree and sets again, from the resources, every text
// whose resource id was recorded on the view at inflation (tag R.id.reword_attribute_reference), and
// hands the other recorded attributes to the binder registered for the view's class.
package dev.b3nedikt.reword

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elmelix.com.R

object Reword {

    private val binders = mutableListOf<AttributeBinder>()

    fun addViewTransformer(binder: AttributeBinder) {
        binders.add(binder)
    }

    internal fun binderFor(view: View): AttributeBinder? = binders.firstOrNull { it.viewClass().isInstance(view) }

    fun reword(view: View) {
        @Suppress("UNCHECKED_CAST")
        val references = view.getTag(R.id.reword_attribute_reference) as? Map<String, Any?>
        if (references != null) {
            if (view is TextView) {
                (references["text"] ?: references["android:text"])?.let { view.setText((it as Number).toInt()) }
            }
            binderFor(view)?.applyAttributes(view, references)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) reword(view.getChildAt(i))
        }
    }
}
