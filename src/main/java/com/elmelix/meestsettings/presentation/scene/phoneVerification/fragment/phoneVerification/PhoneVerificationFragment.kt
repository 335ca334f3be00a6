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
import app.lifecycle.observe
import app.phoneverification.PhoneVerificationFragmentArgs
import app.phoneverification.PhoneVerificationViewModel
import app.presentation.base.BaseFragment
import app.ui.util.KeyboardLayoutListener
import app.ui.util.onClick
import com.elmelix.meestsettings.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding.SmsConfirmationBinding

class PhoneVerificationFragment :
    BaseFragment<SmsConfirmationBinding>() {
    private val viewModel: PhoneVerificationViewModel by viewModel()
    private var layoutChangeListener: KeyboardLayoutListener? = null
    private val navArgs by navArgs<PhoneVerificationFragmentArgs>()
    private val activityViewModel: AccountSettingsViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return SmsConfirmationBinding.inflate(inflater, container, false)
    }

    /**
     * Removed before super so the binding is still available here.
     */
    override fun onDestroyView() {
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        with(viewModel) {
            observe(this@PhoneVerificationFragment, timerTextLiveData) {
                binding.tvTimer.text = it
            }
            observe(this@PhoneVerificationFragment, resendEvent) {
                binding.tvResend.isVisible = it
            }
            observe(this@PhoneVerificationFragment, contactInfoLiveData) {
                binding.tvPhoneNumber.text = resources.getString(
                    R.string.enter_sent_confirmation_code_with_phone_number_and_support_text,
                    it.userName
                )
            }
            observe(this@PhoneVerificationFragment, finishEvent) {
                binding.smsView.error = getString(R.string.no_tries_left)
            }
            // Sends whatever the code view currently holds, even if it is incomplete.
            binding.btnVerify.onClick {
                viewModel.verify(binding.smsView.getValue())
            }
            binding.btnBack.onClick {
                findNavController().navigateUp()
            }
            // Any edit clears the error shown in the code view, including the no-tries message.
            binding.smsView.onChangeListener = {
                binding.smsView.error = null
            }
            // Tapping the timer text requests a new code.
            binding.tvTimer.onClick {
                resendCode()
            }
        }

        // The verify button is hidden while the keyboard is shown, and it also stays hidden
        // whenever the button is disabled.
        layoutChangeListener = KeyboardLayoutListener(requireActivity()) { keyboardActive ->
            binding.btnVerify.isInvisible = keyboardActive || !binding.btnVerify.isEnabled
        }

        binding.root.addOnLayoutChangeListener(layoutChangeListener)

        // Timeout and attempt count are set before startOrShowFinish, so it starts with the values
        // from the navigation arguments.
        with(navArgs.contactInfoData) {
            viewModel.contactInfoFlow.value = contactInfoUi
            viewModel.resendTimeoutSeconds = verificationStateDataUi.seconds
            viewModel.maxResendAttempts = verificationStateDataUi.tries
            viewModel.startOrShowFinish()
        }
        // Sets the activity-scoped loading text and hides the shared loading indicator once this
        // screen is shown.
        with(activityViewModel) {
            loadingEvent.value = resourceProvider.getString(R.string.account_settings_saving)
            loadingVisible.value = false
        }
    }
}
