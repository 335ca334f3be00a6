/*
 * Static wrappers, callable from Java, over the AndroidX view lookup and fragment navigation
 * helpers.
 */
package views

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

/**
 * Finds the child views that the view-binding classes bind.
 */
object ViewFinder {

    /**
     * Searches the root's children and their descendants, not the root itself, and returns null
     * when no view has the id.
     */
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    // The navigation controller of the host that shows [fragment].
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
