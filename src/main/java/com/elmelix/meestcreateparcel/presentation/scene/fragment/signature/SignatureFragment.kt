/*
 * Drives the signature step of parcel creation. It wires the view model's events to
 * SignatureFragmentCallback handlers, forwards signing and clicks to the screen and activity view
 * models, and reports step index 0.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.signature

import app.presentation.base.BaseFragment
import app.binding.SignatureBinding
import app.createparcel.signature.SignatureFragmentCallback
import createparcel.callbacks.ParcelCreateViewModel
import observers.observe
import parcelflow.ParcelFlowStep
import app.createparcel.signature.SignatureViewModel
import app.ui.util.ViewUtils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignatureFragment : BaseFragment<SignatureBinding>() {

    val viewModel: SignatureViewModel by viewModel()
    private val activityViewModel: ParcelCreateViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SignatureBinding =
        SignatureBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so the reset fires each time the screen comes back while
        // submittingState stays true.
        if (viewModel.submittingState.value) {
            // Setting null fires the reset observer, which stores the parcel-created flag.
            viewModel.paymentLinkResetEvent.value = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)

        // Every SignatureFragmentCallback wraps this fragment and is told apart only by its
        // integer argument.
        observe(viewModel.errorMessage, SignatureFragmentCallback(this, 2))
        observe(viewModel.paymentLinkEvent, SignatureFragmentCallback(this, 0))
        observe(viewModel.paymentLinkResetEvent) {
            // Runs on each reset emission, including the null pushed from onResume.
            viewModel.setParcelCreationFlagUseCase.execute(ParcelFlowStep(this, 4))
        }
        observe(viewModel.payButtonText, SignatureFragmentCallback(this, 5))
        observe(viewModel.errorEvent, SignatureFragmentCallback(this, 6))

        // The signed listener's value goes into loadingState unchanged.
        binding.signatureView.setOnSignedListener { viewModel.loadingState.value = it }

        ViewUtils.setOnClick(binding.buttonBar.btnNext) {
            // The bitmap is read at click time, so it holds whatever is drawn at that moment.
            viewModel.onNextClick(binding.signatureView.signatureBitmap)
        }
        ViewUtils.setOnClick(binding.buttonBar.btnBack) { activityViewModel.goBack() }
        ViewUtils.setOnClick(binding.tvClearSignature) {
            // Both the view model and the drawn signature are cleared, so neither keeps a stale
            // signature.
            viewModel.onClearSignatureClick()
            binding.signatureView.clear()
        }

        binding.priceView.onLinkClick = SignatureFragmentCallback(this, 3)

        // Sent each time the view is created, including after recreation.
        activityViewModel.postStepIndex(0)
    }
}
