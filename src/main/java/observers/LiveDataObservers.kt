/*
 * Shortens LiveData observation to a lambda. Owners observe with their own lifecycle, fragments
 * with their view's lifecycle, and a plain function serves callers that pass the owner explicitly.
 */
package observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Hands every value of liveData to action while this owner is at least started.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    liveData.observe(this) { action(it) }
}

/**
 * A fragment's screen observes for as long as its view lives: a view made again (back on a step) gets its own
 * observers, registered after those of the views it holds, and a gone view's observers end with it.
 */
fun <T> Fragment.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    // viewLifecycleOwner throws when the fragment has no view, so call this only while the view
    // exists.
    liveData.observe(viewLifecycleOwner) { action(it) }
}

/**
 * The extension LifecycleOwner.observe compiles to the same JVM signature (owner, liveData,
 * action), so this function needs a different JVM name.
 */
@JvmName("observeOwner")
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) {
    owner.observe(liveData, action)
}
