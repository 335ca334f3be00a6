/*
 * Handles the resend and quit taps of the phone verification screen. A resend sends the phone
 * update through the view model's use case. On success it counts the attempt, then either fires
 * finishEvent once the limit is reached or restarts the countdown, which posts ticks and a final
 * cancellation to resendEvent.
 */
package app.phoneverification

import app.ui.util.ViewUtils
import app.timer.TimerCancelledEvent
import androidx.navigation.fragment.findNavController
import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment

class PhoneVerificationClickAction(private val fragment: PhoneVerificationFragment) {
    fun onClickResend() = with(fragment.viewModel) {
        showLoading()
        updateUserPhoneUseCase.apply {
            countryCode = contactInfoFlow.value?.userPhone
            phoneNumber = contactInfoFlow.value?.countryIsoCode
            verificationCode = contactInfoFlow.value?.userMail
            execute {
                onSuccess {
                    resendCount += 1
                    hideLoading()
                    // With the defaults (count 1, limit 3), the first successful resend raises the
                    // count to 2 and restarts the timer. The second raises it to 3 and fires
                    // finishEvent.
                    if (resendCount >= maxResendAttempts) {
                        finishEvent.call()
                    } else {
                        customTimer.run {
                            // The old countdown is cancelled first so it does not keep posting
                            // alongside the new one.
                            timer?.cancel()
                            startCountdown(
                                resendTimeoutSeconds,
                                { hours, minutes, seconds -> resendEvent.value = TimerEvent.OnTick(hours!!.toLong(), minutes!!.toLong(), seconds!!.toLong()) }
                            ) {
                                resendEvent.value = TimerCancelledEvent.DEFAULT
                            }
                        }
                    }
                }
                onError { handleError(it) }
            }
        }
    }

    fun onClickQuit() {
        // The keyboard is hidden while the view still exists, before navigating away.
        ViewUtils.hideKeyboard(fragment.requireView())
        fragment.findNavController().navigateUp()
    }
}
