/*
 * Must be called while the fragment's view exists, because viewLifecycleOwner throws
 * IllegalStateException otherwise.
 */
package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/**
 * Observes [data] for the fragment's view: [block] gets each value while the view is at least
 * started, and the observation ends with the view.
 */
fun <T> Fragment.collectWhenStarted(data: LiveData<T>, block: (T) -> Unit) {
    data.observe(viewLifecycleOwner) { block(it) }
}
