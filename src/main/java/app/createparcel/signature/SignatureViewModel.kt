package app.createparcel.signature

import analytics.CompositeAnalyticsHandler
import androidx.lifecycle.I_2
import androidx.lifecycle.g_2
import androidx.lifecycle.l_2
import coroutines.CoroutineJob
import app.createparcel.handlers.FlowSourceWrapper
import flow.FlowFactory
import mapping.FlowWrapper
import app.parcel.usecase.DeliveryDetailsValidationUseCase
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.presentation.base.BaseViewModel
import app.ui.util.SingleEventLiveData
import kotlinx.coroutines.flow.q_2
import com.elmelix.meestcreateparcel.domain.usecase.SaveSignatureUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SetParcelCreationFlagUseCase
import com.elmelix.meestcreateparcel.domain.usecase.SubmitParcelUseCase

class SignatureViewModel(
    val saveSignatureUseCase: SaveSignatureUseCase,
    val submitParcelUseCase: SubmitParcelUseCase,
    val setParcelCreationFlagUseCase: SetParcelCreationFlagUseCase,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase,
    val analyticsManager: CompositeAnalyticsHandler,
    val validateParcelSignatureUseCase: DeliveryDetailsValidationUseCase
) : BaseViewModel() {

    /**
     * Starts false; set to true once a submit result arrives.
     */
    val submittingState: q_2
    var job: CoroutineJob? = null
    val paymentLinkState: q_2
    val payButtonText: g_2
    val errorMessage: g_2
    val loadingState: q_2
    val validationEvent: SingleEventLiveData
    val paymentLinkEvent: SingleEventLiveData
    val paymentLinkResetEvent: SingleEventLiveData
    val errorEvent: I_2

    init {
        this.submittingState = FlowFactory.createStateFlow(false)
        // Starts null until a payment link is set.
        this.paymentLinkState = FlowFactory.createStateFlow(null)
        this.loadingState = FlowFactory.createStateFlow(false)
        this.validationEvent = SingleEventLiveData()
        this.paymentLinkEvent = SingleEventLiveData()
        this.paymentLinkResetEvent = SingleEventLiveData()
        this.errorEvent = I_2()

        // Both live data are derived from the payment link state.
        val flow: FlowSourceWrapper = FlowSourceWrapper(
            FlowWrapper(this.paymentLinkState, 1),
            23
        )
        // Button text and error message are both derived from the payment link state, through
        // different mappings (23 and 24), so they update together.
        this.payButtonText = l_2.a(FlowWrapper(flow, 1))

        val flow2: FlowWrapper = FlowWrapper(this.paymentLinkState, 1)
        this.errorMessage = l_2.a(FlowSourceWrapper(flow2, 24))

        // Observes parcel creation from construction, so the success callback is wired for the
        // life of the view model.
        getParcelCreationFlowUseCase.execute(SignatureViewModelCallback(this, 4))
    }

    public override fun onCleared() {
        val currentJob = job
        // Cancels the stored job, if any, when the view model is cleared.
        currentJob?.e(null)
    }
}
