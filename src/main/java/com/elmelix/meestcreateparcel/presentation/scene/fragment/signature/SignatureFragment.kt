package com.elmelix.meestcreateparcel.presentation.scene.fragment.signature

import app.presentation.base.BaseFragment
import app.binding.SignatureBinding
import createparcel.callbacks.ParcelCreateViewModel
import extensions.observe
import parcelflow.ParcelFlowStep
import app.createparcel.signature.SignatureViewModel
import views.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignatureFragment : BaseFragment<SignatureBinding>() {

    private val viewModel: SignatureViewModel by viewModel()
    private val activityViewModel: ParcelCreateViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SignatureBinding =
        SignatureBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()

        // Only a submit already in progress re-marks the flow step and clears the payment link
        // reset on return.
        if (viewModel.submittingState) {
            viewModel.setParcelCreationFlagUseCase(ParcelFlowStep(6))
            // Setting null fires the reset observer, which dismisses the working dialog.
            viewModel.paymentLinkResetEvent.value = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)

        observe(viewModel.validationEvent) { error ->
            showPopup(error)
        }
        observe(viewModel.errorMessage) { message ->
            showPopup(message)
        }
        observe(viewModel.paymentLinkEvent) { link ->
            findNavController().navigate(link)
        }
        observe(viewModel.paymentLinkResetEvent) {
            dismissWorkingDialog()
        }
        observe(viewModel.payButtonText) { text ->
            binding.buttonBar.btnNext.text = text
        }
        observe(viewModel.errorEvent) {
            dismissWorkingDialog()
        }

        // The pad reports its signed value into the view model, which holds it for the next step.
        binding.signaturePad.setOnSignedListener { viewModel.signatureName = it }

        binding.buttonBar.btnNext.click {
            viewModel.onNextClick()
        }
        binding.buttonBar.btnBack.click { findNavController().popBackStack() }
        // The view model state and the pad drawing are cleared together so they stay in step.
        binding.tvClearSignature.click {
            viewModel.onClearSignatureClick()
            binding.signaturePad.clear()
        }

        binding.priceView.setOnLinkClick {
            viewModel.onViewTermsClick()
        }

        // Tells the shared activity view model this screen is step index 0.
        activityViewModel.postStepIndex(0)
    }
}
