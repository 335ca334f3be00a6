/*
 * Holds the state and the one-shot events of the signature step, and starts the chain that
 * validates, saves and submits the signature. At construction it builds two live data from
 * paymentLinkState and subscribes to the parcel creation flow. onNextClick hands the bitmap to
 * SignatureSaveCallback, which hands control on to SignatureViewModelCallback. Those callbacks
 * write back into the public fields here, so the fields form the state this class shares with
 * them.
 */
package app.createparcel.signature

import analytics.CompositeAnalyticsHandler
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Job as CoroutineJob
import app.createparcel.handlers.FlowSourceWrapper
import mapping.FlowWrapper
import app.parcel.usecase.DeliveryDetailsValidationUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase

/**
 * getParcelCreationFlowUseCase is not stored, because it is used only once in init.
 */
class SignatureViewModel(
    val saveSignatureUseCase: SaveSignatureUseCase,
    val submitParcelUseCase: SubmitParcelUseCase,
    val setParcelCreationFlagUseCase: SetParcelCreationFlagUseCase,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    val validateParcelSignatureUseCase: DeliveryDetailsValidationUseCase
) : BaseViewModel() {

    /**
     * Set to true by SignatureViewModelCallback kind 0 once a submit succeeds, whether or not a
     * payment link came back.
     */
    val submittingState: MutableStateFlow<Boolean>
    /**
     * Cancelled in onCleared. Nothing here assigns it.
     */
    var job: CoroutineJob? = null
    /**
     * The single source of both payButtonText and errorMessage.
     */
    val paymentLinkState: MutableStateFlow<ParcelCreationEntity?>
    val payButtonText: LiveData<Any>
    val errorMessage: LiveData<Any>
    /**
     * Serves as the signature-drawn flag named in onNextClick's comment. It starts false,
     * onClearSignatureClick resets it, and its value is passed to validation as valid.
     */
    val loadingState: MutableStateFlow<Boolean>
    val validationEvent: SingleEventLiveData<String?>
    /**
     * Emits the payment link when a submit returns one.
     */
    val paymentLinkEvent: SingleEventLiveData<String>
    /**
     * Nullable Unit, because SignatureViewModelCallback posts null when a submit returns no
     * payment link.
     */
    val paymentLinkResetEvent: SingleEventLiveData<Unit?>
    /**
     * A plain MutableLiveData that SignatureSaveCallback sets with each validation error,
     * including null.
     */
    val errorEvent: MutableLiveData<String?>

    /**
     * The flows must be assigned before the derived live data below wrap paymentLinkState. In an
     * init block, a property not yet assigned would still be null.
     */
    init {
        this.submittingState = MutableStateFlow(false)
        this.paymentLinkState = MutableStateFlow(null)
        this.loadingState = MutableStateFlow(false)
        this.validationEvent = SingleEventLiveData()
        this.paymentLinkEvent = SingleEventLiveData()
        this.paymentLinkResetEvent = SingleEventLiveData()
        this.errorEvent = MutableLiveData()

        // Both live data are derived from the payment link state.
        val flow: FlowSourceWrapper = FlowSourceWrapper(
            FlowWrapper(this.paymentLinkState, 1),
            23
        )
        // asLiveData collects the flow only while the live data has active observers.
        this.payButtonText = FlowWrapper<Any>(flow, 1).asLiveData()

        val flow2: FlowWrapper<ParcelCreationEntity> = FlowWrapper(this.paymentLinkState, 1)
        // The cast gives asLiveData a Flow of the live data's element type.
        this.errorMessage = (FlowSourceWrapper(flow2, 24) as Flow<Any>).asLiveData()

        // Kind 4 attaches ParcelFlowObserver to the use case's success result.
        getParcelCreationFlowUseCase.execute(SignatureViewModelCallback(this, 4))
    }

    /**
     * Next: the signature must be drawn (loadingState), then it is uploaded and the parcel
     * submitted.
     */
    fun onNextClick(bitmap: Bitmap) {
        // valid must be set before execute, because execute receives only the callback.
        validateParcelSignatureUseCase.valid = loadingState.value
        validateParcelSignatureUseCase.execute(SignatureSaveCallback(this, bitmap, 0))
    }

    fun onClearSignatureClick() {
        // Once cleared, validation is passed false until the flag is set again.
        loadingState.value = false
    }

    public override fun onCleared() {
        // Reading the field once keeps the null check and the cancel on the same reference.
        // cancel(null) cancels without a cause.
        val currentJob = job
        currentJob?.cancel(null)
    }
}
