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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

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
     * subscriber, older values are dropped instead of suspending the emitter.
     */
    val eventFlow = MutableSharedFlow<ParcelCreationEntity?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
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

    // The screen's side: the phone the code went to, the code that arrived by SMS, the code typed.
    val phone: LiveData<String> = eventState.map { it.second }
    val code: LiveData<String> = codeState
    var typedCode: String = ""
    // The code under check, null when none is; the screen hands it back to setAwaitVerificationId.
    val verificationId = MutableLiveData<String?>()
    // True while a code is being checked.
    val phoneVerificationId = MutableLiveData<Boolean?>()
    val parcelCreationFlow: MutableSharedFlow<ParcelCreationEntity?>
        get() = eventFlow
    init {
        // Starts observing at construction, so the replay cache can fill before an SMS code is
        // requested.
        getParcelCreationFlowUseCase.execute(PhoneVerificationCallback(this, 2))
    }

    // Whether the step has asked for its code.
    private var codeRequested = false

    // A draft read (ParcelFlowCollector): the step asks for a code once, with the first draft it reads on opening; later
    // saves of the draft, while the wizard goes on with this step on its back stack, send none.
    fun updateState() {
        if (codeRequested) return
        codeRequested = true
        requestSmsCode()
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

    fun prepare() {
        showLoading()
    }

    fun startVerification() {
        requestSmsCode()
    }

    fun onResendOTPClick() {
        requestSmsCode()
    }

    fun setAwaitVerificationId(verificationId: String?) {
        phoneVerificationId.value = verificationId != null
    }

    // Checks the typed code for the sender's phone; the result arrives through callback 0.
    fun onClickNext() {
        prepare()
        verificationId.value = typedCode
        val sender = parcelCreationFlow.getValueBlockedOrNull()?.sender
        verifyPhoneNumberUseCase.phoneNumber = sender?.phone
        verifyPhoneNumberUseCase.countryCode = sender?.countryIsoCode
        verifyPhoneNumberUseCase.verificationCode = typedCode
        verifyPhoneNumberUseCase.execute(PhoneVerificationCallback(this, 0))
    }
}
