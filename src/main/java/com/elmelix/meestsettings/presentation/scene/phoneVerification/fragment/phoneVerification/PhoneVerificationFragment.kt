/*
 * Runs the SMS code confirmation screen by observing a view model for timer text, contact info,
 * resend events and finish events. The fragment renders these and passes confirm and resend clicks
 * back. On a resend event it either updates the timer or returns to the main screen. At creation
 * it seeds the view model from navigation arguments, calls startOrShowFinish, and clears the
 * loading state of the activity-scoped account settings view model.
 */
package com.elmelix.meestsettings.presentation.scene.phoneVerification.fragment.phoneVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import app.callbacks2.AccountSettingsViewModel
import observers.observe
import app.phoneverification.PhoneVerificationActions
import app.phoneverification.PhoneVerificationClickAction
import app.phoneverification.PhoneVerificationFragmentArgs
import app.phoneverification.PhoneVerificationViewModel
import app.presentation.base.BaseFragment
import app.ui.util.KeyboardLayoutListener
import app.ui.util.viewSafeClick
import com.elmelix.meestsettings.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.SmsConfirmationBinding

class PhoneVerificationFragment :
    BaseFragment<SmsConfirmationBinding>() {
    val viewModel: PhoneVerificationViewModel by viewModel()
    private var layoutChangeListener: KeyboardLayoutListener? = null
    private val navArgs by navArgs<PhoneVerificationFragmentArgs>()
    /**
     * This view model is shared with the activity and its other fragments, unlike viewModel above.
     */
    val activityViewModel: AccountSettingsViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return SmsConfirmationBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Removes the same listener instance that onViewCreated added, so the keyboard callback
        // does not outlive this view.
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        with(viewModel) {
            observe(this@PhoneVerificationFragment, timerTextLiveData) {
                binding.smsTimeLeftHelperText.text = it
            }
            // A tick or the countdown's end updates the timer; the valueless event after a
            // verified code leads back to account settings.
            observe(this@PhoneVerificationFragment, resendEvent) {
                if (it == null) {
                    PhoneVerificationActions(this@PhoneVerificationFragment).onNavigateToMainScreen()
                } else {
                    PhoneVerificationActions(this@PhoneVerificationFragment).onTimerEvent(it)
                }
            }
            observe(this@PhoneVerificationFragment, contactInfoLiveData) {
                binding.titleText.text = resources.getString(
                    R.string.enter_sent_confirmation_code_with_phone_number_and_support_text,
                    it.formattedPhone
                )
            }
            // Each finish event puts the no-tries-left error on the input; the change listener
            // below clears it as soon as the input changes.
            observe(this@PhoneVerificationFragment, finishEvent) {
                binding.smsInput.error = getString(R.string.no_tries_left)
            }
            binding.confirmButton.viewSafeClick {
                viewModel.verify(binding.smsInput.getValue())
            }
            binding.loginEmailButton.viewSafeClick {
                findNavController().navigateUp()
            }
            binding.smsInput.onChangeListener = {
                binding.smsInput.error = null
            }
            // The timer text also acts as the resend control.
            binding.smsTimeLeftHelperText.viewSafeClick {
                PhoneVerificationClickAction(this@PhoneVerificationFragment).onClickResend()
            }
        }

        // isInvisible keeps the button's space in the layout; the button shows only when the
        // keyboard is closed and the button is enabled.
        layoutChangeListener = KeyboardLayoutListener(requireActivity()) { keyboardActive ->
            binding.confirmButton.isInvisible = keyboardActive || !binding.confirmButton.isEnabled
        }

        binding.root.addOnLayoutChangeListener(layoutChangeListener)

        // The timeout and attempt limit from the arguments are assigned before startOrShowFinish
        // is called. The observers above are already registered when contactInfoFlow is set.
        with(navArgs.contactInfoData) {
            viewModel.contactInfoFlow.value = contactInfoUi
            viewModel.resendTimeoutSeconds = verificationStateDataUi.seconds
            viewModel.maxResendAttempts = verificationStateDataUi.tries
            viewModel.startOrShowFinish()
        }
        with(activityViewModel) {
            loadingEvent.value = resourceProvider.getString(R.string.account_settings_saving)
            loading.value = false
        }
    }
}
