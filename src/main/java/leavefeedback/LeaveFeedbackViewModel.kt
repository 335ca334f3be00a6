/*
 * Shared state is kept in two state flows and several live data objects. selectedType and
 * titleState are flows; observers see them as typeLiveData, with nulls filtered out, and as
 * closeEvent. The single-event live data carry one-shot signals. setTitle is the only writer of
 * titleState in this class.
 */
package leavefeedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import com.elmelix.meesthome.domain.model.feedback.LeaveFeedbackType
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * State the leave-feedback screens share through their activity: the feedback type, the title
 * shown above them, the parcel picked and the steps back and out.
 */
class LeaveFeedbackViewModel : BaseViewModel() {

    /**
     * Starts as null, so typeLiveData emits nothing until a non-null type is set.
     */
    val selectedType = MutableStateFlow<LeaveFeedbackType?>(null)
    val titleState = MutableStateFlow<String?>(null)

    // the feedback type, for the header icon
    val typeLiveData = selectedType.filterNotNull().asLiveData()
    // one step back in the feedback screens
    val categoryLiveData = SingleEventLiveData<Unit?>()
    // the feedback was sent: the screen closes
    val messageLiveData = SingleEventLiveData<Unit?>()
    // the title of the current step
    val closeEvent = titleState.asLiveData()

    val selectedParcel = MutableLiveData<ParcelUIModel?>()
    val successEvents = SingleEventLiveData<String>()
    // back from the private delivery receiver step / back out of the feedback being created
    val postEvent = SingleEventLiveData<Unit?>()
    val createFeedbackEvent = SingleEventLiveData<Unit?>()

    fun setTitle(title: String) {
        titleState.value = title
    }
}
