package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds the child views that the view-binding classes bind.
 */
object ViewFinder {

    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
