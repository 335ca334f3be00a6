/*
 * Holds the parcel shown on screen in prireToData, plus one-shot events for loading, refresh and
 * errors. Both loads store parcelId, set it on GetParcelByIdUseCase, call showLoading and then
 * execute the use case with a PrireToViewModelCallbacks. The callback's action code decides which
 * success and failure handlers run: 2 for a first load, 0 for an update. Because the use case
 * instance is shared, setParams must run before execute for the intended id to be used. The
 * message bus subscription starts in init, so it is active from construction onward.
 */
package app.prireto

import kotlinx.coroutines.Job
import androidx.lifecycle.MutableLiveData
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import domain.usecase.ObserveMessageBusUseCase
import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.useCase.messageBus.RemoveItemFromMessageBusUseCase
import com.elmelix.meesthome.domain.useCase.parcels.GetParcelByIdUseCase

class PrireToViewModel(
    getParcelByIdUseCase: GetParcelByIdUseCase,
    observeMessageBusUseCase: ObserveMessageBusUseCase,
    removeItemFromMessageBusUseCase: RemoveItemFromMessageBusUseCase
) : BaseViewModel() {
    val getParcelByIdUseCase: GetParcelByIdUseCase
    val removeItemFromMessageBusUseCase: RemoveItemFromMessageBusUseCase
    val prireToData: MutableLiveData<PrireToDataUi> = MutableLiveData()
    val loadingEvent: SingleEventLiveData<Any?> = SingleEventLiveData<Any?>()
    val refreshEvent: SingleEventLiveData<*> = SingleEventLiveData<Any>()
    val loadErrorEvent: SingleEventLiveData<*> = SingleEventLiveData<Any>()
    val updateErrorEvent: SingleEventLiveData<*> = SingleEventLiveData<Any>()
    /**
     * Cancelled and set back to null in onCleared.
     */
    var loadJob: Job? = null
    var parcelId: Long? = null

    init {
        this.getParcelByIdUseCase = getParcelByIdUseCase
        this.removeItemFromMessageBusUseCase = removeItemFromMessageBusUseCase
        // Action 1 attaches MessageBusFlowObserver as the success handler of the message bus flow.
        observeMessageBusUseCase
            .execute(PrireToViewModelCallbacks(this, 1))
    }

    override fun onCleared() {
        if (loadJob != null) {
            loadJob!!.cancel(null)
            loadJob = null
        }
    }

    fun showAlerts(alerts: List<AlertInfo>) {
        for (alertInfo in alerts) {
            // An alert is marked shown before it is posted, so a later showAlerts call with the
            // same objects skips it. An alert with empty text is still marked shown but posts
            // nothing.
            if (alertInfo.whereToShow === AlertInfo.ShowOn.PARCEL_DETAILS && !alertInfo.isShown) {
                alertInfo.isShown = true
                if (alertInfo.text.length > 0) postResult(false, message = alertInfo.text)
            }
        }
    }

    /**
     * Shows a parcel handed over by the caller and keeps its id for later reloads.
     */
    fun setParsedValue(data: PrireToDataUi) {
        parcelId = data.shipmentId
        prireToData.value = data
    }

    /**
     * Reloads the parcel as an update: a failure raises updateErrorEvent and alerts are not shown
     * again. A null id still runs the use case, which then fails.
     */
    fun getParcelById(parcelId: Long?) {
        if (parcelId != null) {
            this.parcelId = parcelId
            // With a null id, setParams is skipped and the use case runs with whatever params it
            // already held.
            getParcelByIdUseCase.setParams(parcelId)
        }
        showLoading()
        getParcelByIdUseCase.execute(PrireToViewModelCallbacks(this, 0))
    }

    /**
     * Loads the parcel: success shows its alerts, a failure raises loadErrorEvent.
     */
    fun loadPrireTo(parcelId: Long) {
        this.parcelId = parcelId
        getParcelByIdUseCase.setParams(parcelId)
        showLoading()
        getParcelByIdUseCase.execute(PrireToViewModelCallbacks(this, 2))
    }
}
