package app.callbacks

import androidx.lifecycle.asLiveData
import app.flow.ViewModelMappedFlow
import app.parcel.usecase.ObserveParcelCreationUseCase
import app.presentation.base.BaseViewModel
import app.timer.NetworkStatusProvider
import app.ui.util.SingleEventLiveData
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.usecase.phoneVerification.GetSmsCodeUseCase
import com.elmelix.meestcreateparcel.domain.usecase.phoneVerification.VerifyPhoneNumberUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import mapping.FlowWrapper

class PhoneVerificationViewModel(
    val timer: NetworkStatusProvider,
    val verifyPhoneNumberUseCase: VerifyPhoneNumberUseCase,
    val getSmsCodeUseCase: GetSmsCodeUseCase,
    val resourceProvider: ResourceProvider,
    getParcelCreationFlowUseCase: ObserveParcelCreationUseCase
) : BaseViewModel() {
    var job: Job? = null
    val codeStateFlow = MutableStateFlow<String?>(null)
    /**
     * replay = 1 keeps the latest parcel for later reads in requestSmsCode; with a slow
     * subscriber, new values are dropped instead of suspending the emitter.
     */
    val eventFlow = MutableSharedFlow<ParcelCreationEntity?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val messageEvents = SingleEventLiveData<TimerEvent>()
    val codeState = FlowWrapper(codeStateFlow, 1).asLiveData()
    val eventState = ViewModelMappedFlow(FlowWrapper(eventFlow, 1), this, 1)
        .asLiveData()
    val navigationEvents = SingleEventLiveData<NextNavigationUI>()
    /**
     * Default until case 3 overwrites it with the server's nextCallTime.
     */
    var secondsLeft = 60
    init {
        // Starts observing at construction, so the replay cache can fill before an SMS code is
        // requested.
        getParcelCreationFlowUseCase.execute(PhoneVerificationCallback(this, 2))
    }

    // Requests an SMS code for the sender's phone of the current parcel.
    fun requestSmsCode() {
        showLoading()
        // The ?. chain passes null for the phone when no parcel or no sender is available.
        getSmsCodeUseCase.phoneNumber = eventFlow.getValueBlockedOrNull()?.sender?.phone
        getSmsCodeUseCase.countryCode = eventFlow.getValueBlockedOrNull()?.sender?.countryIsoCode
        // Success goes to case 3, which restarts the countdown; failure goes to case 4.
        getSmsCodeUseCase.execute(PhoneVerificationCallback(this, 1))
    }

    public override fun onCleared() {
        // Stops the countdown so its tick and finish callbacks no longer reach this cleared view
        // model.
        timer.timer?.cancel()
        job?.cancel(null)
    }

}
