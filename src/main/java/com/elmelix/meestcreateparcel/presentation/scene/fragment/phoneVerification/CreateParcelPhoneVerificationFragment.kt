/*
 * Runs the phone-verification step of the parcel-creation wizard. The fragment observes its own
 * view model's LiveData to show the phone number, pre-fill a sent code and toggle the code view's
 * progress state. It passes typed codes, resend taps and Next taps back to that view model. Back
 * goes through the activity-scoped wizard model. Observers are registered after attaching the view
 * model.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.presentation.base.BaseFragment
import app.binding.PhoneVerificationBinding
import createparcel.callbacks.ParcelCreateViewModel
import livedata.LiveDataObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.ViewUtils
import app.callbacks.PhoneVerificationViewModel
import app.callbacks.PhoneVerificationObserver

class CreateParcelPhoneVerificationFragment : BaseFragment<PhoneVerificationBinding>() {

    val viewModel: PhoneVerificationViewModel by viewModel()
    /**
     * Activity-scoped, so it is the same instance the wizard's other screens use.
     */
    private val activityViewModel: ParcelCreateViewModel by activityViewModel()
    // The wizard's view model, for the screen's observers.
    val createParcelViewModel: ParcelCreateViewModel
        get() = activityViewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PhoneVerificationBinding =
        PhoneVerificationBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.attachViewModel(viewModel)

        LiveDataObserver.observe(this, viewModel.verificationId, ::onVerificationIdChanged)
        LiveDataObserver.observe(this, viewModel.phone, ::onPhoneChanged)
        LiveDataObserver.observe(this, viewModel.code, ::onCodeChanged)
        LiveDataObserver.observe(this, viewModel.phoneVerificationId, ::onPhoneVerificationIdChanged)
        // One observer type handles these three streams, told apart by its second argument.
        LiveDataObserver.observe(this, viewModel.messageEvents, PhoneVerificationObserver(this, 0))
        LiveDataObserver.observe(this, viewModel.eventState, PhoneVerificationObserver(this, 1))
        LiveDataObserver.observe(this, viewModel.navigationEvents, PhoneVerificationObserver(this, 3))

        with(binding) {
            // Next starts disabled and is enabled only while the code view reports a complete
            // code.
            buttonLayout.btnNext.isEnabled = false

            code.setOnChangeListener { _, isComplete ->
                buttonLayout.btnNext.isEnabled = isComplete
                // Stored on every change, complete or not, so onClickNext reads the latest input.
                viewModel.typedCode = code.code
            }

            resendTextView.setOnClickListener {
                viewModel.startVerification()
            }

            with(buttonLayout) {
                ViewUtils.setOnClick(btnNext) {
                    viewModel.onClickNext()
                }

                ViewUtils.setOnClick(btnBack) {
                    activityViewModel.goBack()
                }
            }
        }
    }

    private fun onVerificationIdChanged(verificationId: String?) {
        // Each new value, null included, is handed straight back to the view model.
        viewModel.setAwaitVerificationId(verificationId)
    }

    private fun onPhoneChanged(phone: String?) {
        binding.phoneTextView.text = phone
    }

    private fun onCodeChanged(code: String?) {
        // A null or empty value leaves the code view untouched instead of clearing what the user
        // typed.
        if (!code.isNullOrEmpty()) {
            binding.code.setSentCode(code)
        }
    }

    private fun onPhoneVerificationIdChanged(isAwaitingVerificationId: Boolean?) {
        // Null counts as not in progress, the same as false.
        if (isAwaitingVerificationId == true) {
            binding.code.setVerificationInProgress()
        } else {
            binding.code.setVerificationNotInProgress()
        }
    }

}
