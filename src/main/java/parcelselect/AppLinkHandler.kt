/*
 * Keeps the action items of ParcelSelectActionDialog in a LiveData that the dialog sets and
 * observes.
 */
package parcelselect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi

/**
 * View model of ParcelSelectActionDialog: holds the action items the dialog lists.
 */
class AppLinkHandler : ViewModel() {

    val state: MutableLiveData<List<ParcelActionDataUi>?> = MutableLiveData()

    // The dialog passes the list it was opened with; its items are ParcelActionDataUi.
    @Suppress("UNCHECKED_CAST")
    fun setItems(items: List<*>?) {
        // The cast is unchecked, so elements of another type fail only when they are read as
        // ParcelActionDataUi. Setting value requires the main thread.
        state.value = items as List<ParcelActionDataUi>?
    }
}
