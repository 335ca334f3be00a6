package lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** Observes [liveData] for as long as the fragment's view lives, passing each value to [action]. */
fun <T> Fragment.observe(liveData: LiveData<T>, action: (T) -> Unit) =
    liveData.observe(viewLifecycleOwner) { action(it) }
