/*
 * Holds the state of the phone verification screen: the contact info and phone flows exposed as
 * LiveData, the resend countdown and the resend count. startOrShowFinish and the resend tap share
 * resendCount, maxResendAttempts and customTimer. verify sends the entered code and hands the
 * result to PhoneVerificationViewModelAction.
 */
package app.phoneverification

import app.presentation.base.BaseViewModel
import app.timer.NetworkStatusProvider
import app.timer.TimerCancelledEvent
import app.ui.util.SingleEventLiveData
import androidx.lifecycle.asLiveData
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.usecase.UpdateUserPhoneUseCase
import com.elmelix.meestsettings.domain.usecase.VerifyPhoneNumberUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class PhoneVerificationViewModel(
    val customTimer: NetworkStatusProvider,
    val verifyPhoneNumberUseCase: VerifyPhoneNumberUseCase,
    val updateUserPhoneUseCase: UpdateUserPhoneUseCase,
    val resourceProvider: ResourceProvider
) : BaseViewModel() {

    val userPhoneFlow = MutableStateFlow<String?>(null)
    val contactInfoFlow = MutableStateFlow<ContactInfoUi?>(null)

    val resendEvent = SingleEventLiveData<TimerEvent>()
    val finishEvent = SingleEventLiveData<Unit>()

    /**
     * filterNotNull drops the initial null, so observers see a value only after one is set.
     */
    val timerTextLiveData = userPhoneFlow.filterNotNull().asLiveData()
    val contactInfoLiveData = contactInfoFlow.filterNotNull().asLiveData()

    var resendTimeoutSeconds = 60
    var maxResendAttempts = 3

    /**
     * Starts at 1 and grows by one per successful resend; once it reaches maxResendAttempts, no
     * new countdown is started.
     */
    var resendCount = 1

    /**
     * Shows that no tries are left once the resends are used up; otherwise (re)starts the
     * countdown to the next resend.
     */
    fun startOrShowFinish() {
        if (resendCount >= maxResendAttempts) {
            finishEvent.call()
        } else {
            customTimer.timer?.cancel()
            // Each tick's hours, minutes and seconds must be non-null because of the !! operators,
            // and they are posted as OnTick. When the countdown ends, TimerCancelledEvent.DEFAULT
            // is posted, which the screen shows as 0 seconds with the timer finished.
            customTimer.startCountdown(
                resendTimeoutSeconds,
                { hours, minutes, seconds ->
                    resendEvent.value = TimerEvent.OnTick(hours!!.toLong(), minutes!!.toLong(), seconds!!.toLong())
                }
            ) {
                resendEvent.value = TimerCancelledEvent.DEFAULT
            }
        }
    }

    // Sends the typed code for the new phone number; success is handled by
    // PhoneVerificationViewModelAction.
    fun verify(code: String) {
        showLoading()
        // phoneNumber and countryCode come from contactInfoFlow and are null if no contact info
        // has been set yet.
        verifyPhoneNumberUseCase.phoneNumber = contactInfoFlow.value?.userPhone
        verifyPhoneNumberUseCase.countryCode = contactInfoFlow.value?.countryIsoCode
        verifyPhoneNumberUseCase.verificationCode = code
        // A fresh action is built on each call, and its success branch hides the loading shown
        // above.
        verifyPhoneNumberUseCase.execute { PhoneVerificationViewModelAction(this@PhoneVerificationViewModel).verifyCode(this) }
    }

    public override fun onCleared() {
        // Any running countdown is cancelled when the ViewModel is cleared.
        customTimer.timer?.cancel()
    }

    // Shows loading before the code check; its result arrives through the check's handler.
    fun prepare() {
        showLoading()
    }
}
