/*
 * Base view model that starts the label, payment and pick-up reschedule use cases and exposes
 * their outcomes as single-event streams. Each request shows loading, sets the use case's mutable
 * properties and then executes it with a callback object. That callback later hides loading or
 * reports the error.
 */
package app.parcel.actions

import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData

import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.useCase.pickUpCourier.StorePickUpWindowsUseCase
import com.elmelix.meesthome.domain.model.RescheduleUI
import com.elmelix.meesthome.domain.useCase.parcels.ParcelLabelUseCase
import com.elmelix.meesthome.domain.useCase.parcels.ParcelPayUseCase

import java.io.File

abstract class ParcelLabelViewModel(
    private val parcelPayUseCase: ParcelPayUseCase,
    private val getParcelLabelUseCase: ParcelLabelUseCase,
    private val storePickUpWindowsUseCase: StorePickUpWindowsUseCase
) : BaseViewModel() {

    var paymentCompleted = false
    public val paymentLinkEvent: SingleEventLiveData<String> = SingleEventLiveData()
    val labelFileEvent: SingleEventLiveData<File> = SingleEventLiveData()

    public val rescheduleEvent: SingleEventLiveData<RescheduleUI> = SingleEventLiveData()

    /**
     * Set by requestParcelLabel. reschedulePickUp does nothing while it is null, so a label or
     * payment request must come first.
     */
    var pickUpId: Long? = null

    fun requestParcelLabel(
        parcelId: Long,
        isLabel: Boolean,
        labelFileName: String,
        trackNumber: String,
        carrierName: String
    ) {
        pickUpId = parcelId
        // When isLabel is true, the label download runs and its File is posted to labelFileEvent.
        // Otherwise the payment path runs, and its callback also carries trackNumber and
        // carrierName for a possible reschedule event.
        if (isLabel) {
            showLoading()
            getParcelLabelUseCase.parcelId = parcelId
            getParcelLabelUseCase.trackingCode = labelFileName
            getParcelLabelUseCase.execute(ParcelActionFunction(this, 1))
        } else {
            showLoading()
            parcelPayUseCase.parcelId = parcelId
            parcelPayUseCase.execute(PaymentResultFunction(this, trackNumber, carrierName, 0))
        }
    }

    fun reschedulePickUp(
        transitionModel: CallCourierTransitionModel
    ) {
        pickUpId?.let { pickUpId ->
            showLoading()
            // The parcel id stored by the earlier request is passed as the storeId.
            storePickUpWindowsUseCase.storeId = pickUpId
            storePickUpWindowsUseCase.cityName = transitionModel.timeFrom
            storePickUpWindowsUseCase.postalCode = transitionModel.timeTo
            storePickUpWindowsUseCase.pickUpWindow = transitionModel.date
            storePickUpWindowsUseCase.execute(ParcelActionFunction(this, 0))
        }
    }
}
