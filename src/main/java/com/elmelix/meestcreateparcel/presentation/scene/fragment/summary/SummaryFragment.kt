package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import app.binding.RalreTixBinding

import compat.ColorCompat

import di.ModuleLoader

import app.createparcel.summary.SummaryActionHandler

import app.ui.util.ViewUtils

import app.presentation.base.BaseFragment

import extensions.observe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import createparcel.callbacks.ParcelCreateViewModel

class SummaryFragment : BaseFragment<RalreTixBinding>() {

    private val viewModel: SummaryViewModel by viewModel()
    private val activityViewModel: ParcelCreateViewModel by activityViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RalreTixBinding {
        return RalreTixBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // On return to the screen, when the loading flag is set, the module is requested again and
        // flagLd is reset to null, so the insurance block is redrawn from empty.
        if (viewModel.loadingFlag.value) {
            viewModel.eventBus.post(ModuleLoader(8))
            viewModel.flagLd.value = null
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model is attached before any listener or observer is set up.
        attachViewModel(viewModel)
        with(binding) {
            contentBlock.buttonContainer.setBackgroundColor(ColorCompat.getColor(requireContext(), R.color.colorCCE1FA))

            // Single-click listeners drop repeated taps, so Next and Back cannot fire twice during
            // one action.
            ViewUtils.setOnSingleClickListener(contentBlock.btnNext) { viewModel.onNextButtonClicked() }
            ViewUtils.setOnSingleClickListener(contentBlock.btnBack) {
                viewModel.onBackButtonClicked()
            }

            promoCode.setOnApplyClickListener { promoCode ->
                viewModel.onPromoCodeApplyClicked(promoCode)
            }
            promoCode.setOnRemoveClickListener { viewModel.clearPromoCode() }
            promoCode.setTextChangedListener { viewModel.onPromoCodeTyped() }

            priceView.setOnLinkClick { viewModel.onPriceLinkClicked() }
        }

        observe(viewModel.summaryLd) { ui -> binding.prireTo.setData(ui) }
        // Next is enabled only when submitLd reports true; the view model decides, not the click
        // handler.
        observe(viewModel.submitLd) { enabled -> binding.contentBlock.btnNext.isEnabled = enabled }
        observe(viewModel.parcelCreationLd) { ui -> binding.misaNor.setData(ui) }
        observe(viewModel.promoCodeLd) { ui -> binding.promoCode.setState(ui) }

        observe(viewModel.flagLd) { ui -> binding.insurance.setData(ui) }
        observe(viewModel.dynamicCheckboxesLd) { ui -> binding.confirmCheckboxes.setCheckboxes(ui) }
        observe(viewModel.errorLd) { ui -> binding.confirmCheckboxes.setErrors(ui) }

        observe(viewModel.termsLinks) { ui -> binding.confirmCheckboxes.setTermsLinks(ui) }
        observe(viewModel.linksLd) { ui -> binding.priceView.setLinks(ui) }
        observe(viewModel.validationLd) { ui -> binding.confirmCheckboxes.setValidation(ui) }

        observe(viewModel.alertsLd) { alerts -> binding.taxes.setAlerts(alerts) }
        observe(viewModel.loadingLd) { isLoading -> binding.priceView.setLoading(isLoading) }
        // Back stays disabled while a parcel is being created, so leaving cannot interrupt
        // creation.
        observe(viewModel.creationFlagLd) { isCreating -> binding.contentBlock.btnBack.isEnabled = !isCreating }

        // Load the agreement checkboxes for the given navigation step, defaulting to the summary step
        val stepName = arguments?.getString("key1") ?: NavigationStep.SUMMARY.apiName
        // The use case is held by the view model, so each view recreation reassigns its step and
        // starts a new load.
        val useCase = viewModel.agreementCheckboxesUseCase
        // The step name must be set on the shared use case before execute, since execute reads it;
        // setting it after would load checkboxes for the previous step.
        useCase.stepName = stepName
        useCase.execute(SummaryActionHandler(viewModel, 22))
    }
}
