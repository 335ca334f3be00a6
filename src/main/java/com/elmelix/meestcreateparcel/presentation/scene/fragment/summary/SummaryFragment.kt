/*
 * Connects the parcel summary screen to SummaryViewModel. On view creation it routes the screen's
 * clicks and promo-code typing to the view model, then observes the view model's streams. Each
 * value goes either to a custom view or through SummaryBlock to a SummaryFragmentLambda picked by
 * an integer case. The private extension members give those routes per-view names, and most of
 * them simply forward to a SummaryBlock case. Order matters in two places: attachViewModel runs
 * before any observer is registered, and the checkbox use case gets its step name before it
 * executes.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import app.binding.RalreTixBinding

import androidx.core.content.ContextCompat as ColorCompat

import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.ParcelCreatedEvent as ModuleLoader

import app.createparcel.summary.SummaryActionHandler

import app.ui.util.ViewUtils

import app.presentation.base.BaseFragment

import observers.observe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import createparcel.callbacks.ParcelCreateViewModel

import app.createparcel.summary.SummaryClickListener
import app.createparcel.summary.SummaryFragmentLambda
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorUi
import com.elmelix.meestcreateparcel.presentation.customView.price.ParcelPriceView
import com.elmelix.meestcreateparcel.presentation.customView.promocode.AddPromoCodeView
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryMisaNorView
import com.elmelix.meestcreateparcel.presentation.customView.summary.SummaryTaxesView
import com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes.SummaryConfirmCheckboxView

/**
 * The binding is produced by createBinding and then used through BaseFragment's binding property.
 */
class SummaryFragment : BaseFragment<RalreTixBinding>() {

    internal val viewModel: SummaryViewModel by viewModel()
    /**
     * Because this uses "=" rather than "by", the field holds the Lazy delegate itself, and the
     * shared activity view model is resolved only through its value.
     */
    val activityViewModel = activityViewModel<ParcelCreateViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RalreTixBinding {
        // Passing false leaves attaching the view to the container to the fragment framework.
        return RalreTixBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // When the loading flag is already set on resume, this re-posts the same event
        // (ModuleLoader(8)) that a submit emission posts. Clearing flagLd then sends null to the
        // insurance block, and SummaryBlock(0) drops null, so nothing is shown.
        if (viewModel.loadingFlag.value) {
            viewModel.eventBus.post(ModuleLoader(8))
            viewModel.flagLd.value = null
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachViewModel(viewModel)
        with(binding) {
            contentBlock.buttonContainer.setBackgroundColor(ColorCompat.getColor(requireContext(), R.color.colorCCE1FA))

            // The next and back clicks run SummaryClickListener cases 0 and 1 through the
            // extension functions at the end of the class.
            ViewUtils.setOnSingleClickListener(contentBlock.btnNext) { viewModel.onNextButtonClicked() }
            ViewUtils.setOnSingleClickListener(contentBlock.btnBack) {
                viewModel.onBackButtonClicked()
            }

            // The listener receives the input field's text as read at click time by the extension
            // below, not a value supplied by the view.
            promoCode.setOnApplyClickListener { promoCode ->
                viewModel.onPromoCodeApplyClicked(promoCode)
            }
            // The view passes a Long to this listener, and clearing the promo code runs for any
            // value.
            promoCode.setOnRemoveClickListener { viewModel.clearPromoCode() }
            promoCode.setTextChangedListener { viewModel.onPromoCodeTyped() }

            priceView.setOnLinkClick { viewModel.onPriceLinkClicked() }
        }

        observe(viewModel.summaryLd) { ui -> binding.prireTo.setData(ui) }
        observe(viewModel.submitLd) { viewModel.eventBus.post(ModuleLoader(8)) }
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
        // A fresh SummaryBlock is created for every emission; case 4 receives the price and case 1
        // the button label, and null values are skipped.
        observe(viewModel.priceLd) { price -> SummaryBlock(4).setData(price) }
        observe(viewModel.payButtonTextLd) { label -> SummaryBlock(1).setData(label) }
        // The back button stays disabled for as long as creationFlagLd reports true.
        observe(viewModel.creationFlagLd) { isCreating -> binding.contentBlock.btnBack.isEnabled = !isCreating }

        // Load the agreement checkboxes for the given navigation step, defaulting to the summary step
        val stepName = arguments?.getString("key1") ?: NavigationStep.SUMMARY.apiName
        val useCase = viewModel.agreementCheckboxesUseCase
        // The step name has to be set before execute so the call loads this step's checkboxes.
        useCase.stepName = stepName
        useCase.execute(SummaryActionHandler(viewModel, 22))

        // The payment link (and the price's link) opens outside; once the parcel-created flag is
        // stored, the wizard closes to home.
        observe(viewModel.navigationLd) { link -> SummaryFragmentLambda(this, 2)(link) }
        observe(viewModel.parcelCreatedLd) { SummaryFragmentLambda(this, 3)(it) }
    }

    /**
     * A summary observer of the callbacks (SummaryFragmentLambda of [caseId]) under the screen's
     * setData; a null value (a reset event) shows nothing.
     */
    private inner class SummaryBlock(private val caseId: Int) {
        fun setData(value: Any?) {
            // Only non-null values build the lambda for caseId and invoke it with the fragment as
            // context.
            if (value != null) SummaryFragmentLambda(this@SummaryFragment, caseId)(value)
        }
    }

    // The screen's names for its views' setters and its clicks; each runs the summary callback
    // doing that job.
    private val RalreTixBinding.prireTo get() = SummaryBlock(15)
    /**
     * Each access builds a new block, so the insurance observer always reaches case 0.
     */
    private val RalreTixBinding.insurance get() = SummaryBlock(0)
    /**
     * With this, misaNor.setData at the observer resolves to vMisaNor's bind call below.
     */
    private val RalreTixBinding.misaNor get() = vMisaNor
    private val RalreTixBinding.taxes get() = vTaxes

    private fun SummaryMisaNorView.setData(list: List<MisaNorUi>) = bind(list)

    /**
     * The alert text does not touch the taxes view; it becomes a non-successful result posted to
     * the view model with the alert as its message.
     */
    private fun SummaryTaxesView.setAlerts(alert: String) = viewModel.postResult(false, message = alert)

    private fun SummaryConfirmCheckboxView.setCheckboxes(list: List<DynamicCheckbox>) = SummaryBlock(5).setData(list)

    /** The promo code's validation (the apply button and the input's error). */
    private fun SummaryConfirmCheckboxView.setErrors(model: SimpleValidationModel?) = SummaryBlock(17).setData(model)

    /**
     * The parameter is non-null, so SummaryBlock's null check never skips case 6 here.
     */
    private fun SummaryConfirmCheckboxView.setTermsLinks(terms: TelviDorDataUi) = SummaryBlock(6).setData(terms)

    /** Which summary blocks show (content, insurance, taxes). */
    private fun SummaryConfirmCheckboxView.setValidation(model: SummaryViewVisibilityTransitionModel) =
        SummaryBlock(18).setData(model)

    /** The formatted cost of a parcel that needs a signature: go to the signature step. */
    private fun ParcelPriceView.setLinks(cost: String?) = SummaryBlock(7).setData(cost)

    /** Once the parcel is created its price can't be used any more. */
    private fun ParcelPriceView.setLoading(isLoading: Boolean) {
        // The price view is enabled only while loading is false.
        isEnabled = !isLoading
    }

    private fun ParcelPriceView.setOnLinkClick(listener: (String) -> Unit) {
        // The screen's listener ignores the link string and just notifies the view model.
        onLinkClick = listener
    }

    private fun AddPromoCodeView.setOnApplyClickListener(listener: (String) -> Unit) {
        // The input text is read at the moment the view fires the click.
        onApplyClickListener = { listener(viewBinding.promoCodeInput.getInputText()) }
    }

    private fun AddPromoCodeView.setOnRemoveClickListener(listener: (Long) -> Unit) {
        // The listener is stored unchanged, and the Long it receives comes from the view.
        onRemoveClickListener = listener
    }

    private fun AddPromoCodeView.setState(promoCode: PromoCodeUI?) = bind(promoCode)

    /**
     * A new SummaryClickListener is built with the fragment on every click and invoked with no
     * arguments.
     */
    private fun SummaryViewModel.onNextButtonClicked() = SummaryClickListener(this@SummaryFragment, 0)()

    private fun SummaryViewModel.onBackButtonClicked() = SummaryClickListener(this@SummaryFragment, 1)()

    /** The typed promo code is validated as it changes. */
    private fun SummaryViewModel.onPromoCodeTyped() =
        SummaryFragmentLambda(this@SummaryFragment, 13)(binding.promoCode.viewBinding.promoCodeInput.getInputText())
}
