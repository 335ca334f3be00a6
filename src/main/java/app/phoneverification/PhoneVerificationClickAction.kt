package app.phoneverification

import app.activity.hideKeyboard
import app.timer.TimerCancelledEvent
import androidx.navigation.fragment.findNavController
import com.elmelix.meestcore.common.utils.timer.TimerEvent
import com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification.PhoneVerificationFragment

class PhoneVerificationClickAction(private val fragment: PhoneVerificationFragment) {
    fun onClickResend() = with(fragment.viewModel) {
        // Loading is hidden on success; the error path goes through handleError.
        showLoading()
        updateUserPhoneUseCase.apply {
            countryCode = contactInfoFlow.value?.userPhone
            phoneNumber = contactInfoFlow.value?.countryIsoCode
            verificationCode = contactInfoFlow.value?.userMail
            execute {
                onSuccess {
                    // resendCount starts at 1, so with maxResendAttempts of 3 the second
                    // successful resend finishes the screen.
                    resendCount += 1
                    hideLoading()
                    if (resendCount >= maxResendAttempts) {
                        finishEvent.call()
                    } else {
                        customTimer.run {
                            // The old timer is cancelled first so two countdowns never post to
                            // resendEvent at once.
                            timer?.cancel()
                            start(
                                resendTimeoutSeconds,
                                { seconds -> resendEvent.value = TimerEvent.OnTick(seconds) }
                            ) {
                                // Reaching the end posts TimerCancelledEvent, which shows the
                                // timer as finished at zero.
                                resendEvent.value = TimerCancelledEvent
                            }
                        }
                    }
                }
                onError { handleError(it) }
            }
        }
    }

    fun onClickQuit() {
        fragment.requireActivity().hideKeyboard()
        fragment.findNavController().navigateUp()
    }
}
