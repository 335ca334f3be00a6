/*
 * Serves as one of many callbacks for the summary screen: the integer caseId picks which branch of
 * invoke runs, and each branch casts the incoming value to the type it expects and updates views
 * in the fragment's RalreTixBinding or calls the fragment's view models. Most branches render
 * state such as checkbox errors, price, terms, promo code, summary sections and section
 * visibility. The rest react to user actions by opening links, going to the home screen, moving to
 * the signature step or removing a promo code. Cases 5 and 6 create new instances of this class
 * with ids 9, 10 and 11 and install them as link and terms click handlers. Each branch ends in
 * Unit, and a value of the wrong type makes its cast throw.
 */
package app.createparcel.summary

import android.view.View
import android.widget.LinearLayout
import app.binding.RalreTixBinding
import app.createparcel.handlers.MultiActionCallback
import app.summary.SummaryCheckboxView
import app.ui.dispatch.DispatchFunction
import app.ui.util.ViewUtils
import app.contract.ApplicationProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckboxErrorsModel
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryFragment
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewVisibilityTransitionModel
import common.ParcelFieldReader
import utils.DimenUtils
import navigation.ActivityNavigator
import app.summary.setOnLinkClick
import app.summary.setOnCheckedListener
import com.elmelix.meestcreateparcel.presentation.customView.summary.confirmCheckboxes.setOnLinkClickListener
import com.elmelix.meestcreateparcel.presentation.customView.price.setOnTermsUseClick
import com.elmelix.meestcreateparcel.presentation.customView.price.setOnPrivacyPolicyClick

/**
 * Callback of the summary screen; [caseId] selects which observer or click handler this instance is.
 */
class SummaryFragmentLambda(
    val fragment: SummaryFragment,
    val caseId: Int
) : (Any?) -> Any? {
    /**
     * Dispatches on caseId; any id not listed, not only 18, falls to the else branch, which
     * expects a SummaryViewVisibilityTransitionModel.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Each error item is matched to its checkbox view by tag, and the tags are the
                // checkbox ids set when case 5 creates the views.
                val state = value as DynamicCheckboxErrorsModel
                val binding = fragment.binding as RalreTixBinding
                val container = binding.confirmCheckboxes
                for (item in state.errorsList) {
                    val view = container.findViewWithTag<View>(item.id)
                    // The safe cast skips ids with no matching view or a view of another type, and
                    // a null error message is shown as an empty string.
                    val w = view as? SummaryCheckboxView
                    w?.showError(item.validationResult.error ?: "")
                }
                // Scrolling happens only when scrollTo is set and its view exists; the position
                // that ViewUtils.getScrollPosition computes for that view is handed to the
                // activity view model's postStepIndex.
                val scrollTo = state.scrollTo
                if (scrollTo != null) {
                    val binding = fragment.binding as RalreTixBinding
                    val targetView = binding.confirmCheckboxes.findViewWithTag<View>(scrollTo.id)
                    if (targetView != null) {
                        fragment.activityViewModel.value.postStepIndex(
                            ViewUtils.getScrollPosition(
                                targetView
                            )
                        )
                    }
                }
                Unit
            }
            1 -> {
                // Replaces the submit button label with the emitted text.
                val buttonText = value as String
                val binding = fragment.binding as RalreTixBinding
                binding.contentBlock.submitButton.setText(buttonText)
                Unit
            }
            2 -> {
                val it = value as String
                // Cases 2, 9, 10, 11 and 14 all open the received string as a link through
                // ActivityNavigator.
                ActivityNavigator.openLink(fragment.requireActivity(), it)
                Unit
            }
            3 -> {
                // The cast requires the emitted value to be Unit; it carries no data and only
                // signals the event.
                val it = value as Unit
                val context = fragment.requireContext()
                // The intent is null when the application context does not implement
                // ApplicationProvider, and in that case nothing happens.
                val intent = (context.applicationContext as? ApplicationProvider)?.createIntent(RoutingDestination.HomeScreen, null)
                if (intent != null) {
                    fragment.startActivity(intent)
                    // Finishing after startActivity closes the summary activity, so the home
                    // screen is not stacked above it.
                    fragment.requireActivity().finish()
                }
                Unit
            }
            4 -> {
                val newState = value as PriceEntity
                val binding = fragment.binding as RalreTixBinding
                binding.priceView.setPriceData(newState)
                Unit
            }
            5 -> {
                val checkboxModels = value as List<DynamicCheckbox>
                val summary = fragment
                // An empty list hides the container but does not remove its existing children; the
                // link listener below is still installed.
                val checkboxVisibility = if (checkboxModels.isEmpty()) View.GONE else View.VISIBLE
                val binding = summary.binding as RalreTixBinding
                binding.confirmCheckboxes.setVisibility(checkboxVisibility)
                if (checkboxModels.isNotEmpty()) {
                    // Sync the checkbox views with the models: drop views whose id is gone, add views for new ids
                    val container = binding.confirmCheckboxes
                    // Children are first copied into a list, so later removals do not shift the
                    // indices being read.
                    val childCount = container.getChildCount()
                    val existingChildren = mutableListOf<View>()
                    for (i in 0 until childCount) {
                        val child = container.getChildAt(i)
                        if (child != null) {
                            existingChildren.add(child)
                        }
                    }
                    // Maps tag to view, with a starting capacity of at least 16; views without a
                    // String tag share the null key, and for repeated tags the later view wins.
                    val existingViewDict = buildMap(maxOf(existingChildren.size, 16)) {
                        for (child in existingChildren) {
                            val tag = child.tag as? String
                            put(tag, child)
                        }
                    }
                    // A set of the incoming ids, used for the membership test below.
                    val newCheckboxIds = checkboxModels.map { it.id }.toSet()
                    val viewsToRemove = mutableListOf<View>()
                    for ((tag, view) in existingViewDict) {
                        // Views with a null key are never removed, and views whose id still
                        // appears in the models are left as they are.
                        if (tag != null && tag !in newCheckboxIds) {
                            viewsToRemove.add(view)
                        }
                    }
                    // Removal changes only the container, not existingViewDict, so the check below
                    // still sees ids that were just removed.
                    for (view in viewsToRemove) {
                        container.removeView(view)
                    }
                    // Gaps are given in dp and converted with DimenUtils.toPx.
                    val DEFAULT_GAP_DP = 12
                    val FIRST_CHECKBOX_GAP_DP = 0
                    for ((index, checkbox) in checkboxModels.withIndex()) {
                        // Views are created only for ids missing from the container and are
                        // appended at the end. Example: existing views a and b with models b and c
                        // remove a and add c after b, and b keeps its old model data and margin.
                        if (!existingViewDict.containsKey(checkbox.id)) {
                            // The margin comes from the model index. For models a, b and c with no
                            // existing views, a gets 0 dp and b and c get 12 dp.
                            val marginTop = if (index == 0) FIRST_CHECKBOX_GAP_DP else DEFAULT_GAP_DP
                            val context = container.context
                            val newView = SummaryCheckboxView(context, null)
                            // The plain tag holds the id used by findViewWithTag and by the map
                            // above, while the keyed tag stores the full model on the view.
                            newView.tag = checkbox.id
                            newView.setTag(R.id.summaryCheckboxData, checkbox)
                            newView.setupSummaryCheckboxView(checkbox)
                            newView.setOnLinkClick(DispatchFunction(container, 26))
                            // The checked listener is built with this checkbox's model and the
                            // container, so each view gets its own callback.
                            newView.setOnCheckedListener(MultiActionCallback(14, checkbox, container))
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            params.topMargin = DimenUtils.toPx(marginTop)
                            newView.layoutParams = params
                            // The initial checked state comes from defaultStateChecked and is set
                            // before the view is attached.
                            ParcelFieldReader.setChecked(newView, checkbox.defaultStateChecked)
                            container.addView(newView)
                        }
                    }
                }
                // A new case-11 instance is installed on every emission, so container link clicks
                // open the received string as a link.
                val linkHandler = SummaryFragmentLambda(summary, 11)
                binding.confirmCheckboxes.setOnLinkClickListener(linkHandler)
                Unit
            }
            6 -> {
                val termsUi = value as TelviDorDataUi
                val summary = fragment
                val binding = summary.binding as RalreTixBinding
                binding.priceView.setTermsInfo(termsUi)
                // Terms-of-use and privacy-policy clicks go to cases 9 and 10, which open the
                // received string as a link.
                binding.priceView.setOnTermsUseClick(SummaryFragmentLambda(summary, 9))
                binding.priceView.setOnPrivacyPolicyClick(SummaryFragmentLambda(summary, 10))
                Unit
            }
            7 -> {
                val nextStep = value as String
                val summary = fragment
                // Closes the keyboard before asking the activity view model to apply navigation to
                // the fixed SIGNATURE step.
                ActivityNavigator.closeKeyboard(summary.requireActivity())
                summary.activityViewModel.value.applyNavigation(
                    NextNavigationUI(NavigationStep.SIGNATURE, 6L),
                    null,
                    false
                )
                Unit
            }
            8 -> {
                val promoCode = value as PromoCodeUI
                val binding = fragment.binding as RalreTixBinding
                binding.promoCode.bind(promoCode)
                Unit
            }
            9 -> {
                val it = value as String
                ActivityNavigator.openLink(fragment.requireActivity(), it)
                Unit
            }
            10 -> {
                val it = value as String
                ActivityNavigator.openLink(fragment.requireActivity(), it)
                Unit
            }
            11 -> {
                val it = value as String
                ActivityNavigator.openLink(fragment.requireActivity(), it)
                Unit
            }
            12 -> {
                val id = value as Long
                val vm = fragment.viewModel
                // The state is reset and promoCodeId is set before execute, because execute
                // receives only the callback and reads the id from the use case.
                vm.resetState()
                vm.removePromoCodeUseCase.promoCodeId = id
                // The result is delivered to a SummaryActionHandler built with the same view model
                // and id 23.
                vm.removePromoCodeUseCase.execute(
                    SummaryActionHandler(
                        vm,
                        23
                    )
                )
                Unit
            }
            13 -> {
                val it = value as String
                val vm = fragment.viewModel
                // Forwards the message to the view model's errorState with tryEmit and ignores its
                // Boolean result.
                vm.errorState.tryEmit(it)
                Unit
            }
            14 -> {
                val it = value as String
                ActivityNavigator.openLink(fragment.requireActivity(), it)
                Unit
            }
            15 -> {
                // Spreads one SummaryDataUi over the details, sender, receiver, item list,
                // insurance, promo code and taxes sections, in that order.
                val dataUi = value as SummaryDataUi
                val prireToDataUi = dataUi.prireToDataUi
                val summary = fragment
                val binding = summary.binding as RalreTixBinding
                binding.detailsSummary.setData(prireToDataUi)
                val senderReceiverDetailsData = dataUi.senderDetailsDataUi
                binding.senderSummary.setData(senderReceiverDetailsData)
                val senderReceiverDetailsDataUi = dataUi.receiverDetailsDataUi
                binding.receiverSummary.setData(senderReceiverDetailsDataUi)
                val misaNorListDataUi = dataUi.misaNorListDataUi
                binding.vMisaNor.bind(misaNorListDataUi)
                val insuranceDataUi = dataUi.insuranceDataUi
                binding.vInsurance.setData(insuranceDataUi)
                val promoCodeUI = dataUi.promoCode
                binding.promoCode.bind(promoCodeUI)
                val model = dataUi.taxes
                binding.vTaxes.setData(model)
                Unit
            }
            16 -> {
                val it = value as Unit
                val binding = fragment.binding as RalreTixBinding
                // Returns the promo code block to its input mode: hides the applied code, shows
                // the add container and clears the input text.
                val placeholder = binding.promoCode.viewBinding
                placeholder.appliedPromoCode.root.setVisibility(View.GONE)
                placeholder.llAddPromoCodeContainer.setVisibility(View.VISIBLE)
                placeholder.promoCodeInput.clearText()
                Unit
            }
            17 -> {
                val model = value as SimpleValidationModel
                val binding = fragment.binding as RalreTixBinding
                // The apply button is enabled only for ValidationResult.SUCCESS; a null or empty
                // error clears the field error, and any other text is shown as the error.
                binding.promoCode.setButtonEnabled(model.result == ValidationResult.SUCCESS)
                val error = model.error
                val placeholder = binding.promoCode.viewBinding
                if (error.isNullOrEmpty()) {
                    placeholder.promoCodeInput.clearError()
                } else {
                    placeholder.promoCodeInput.setError(error)
                }
                Unit
            }
            else -> {
                // Each Boolean flag maps to VISIBLE or GONE, so hidden sections take no layout
                // space.
                val state = value as SummaryViewVisibilityTransitionModel
                val binding = fragment.binding as RalreTixBinding
                val linearLayoutCompat = binding.vMisaNor
                linearLayoutCompat.setVisibility(if (state.misaNorVisibility) View.VISIBLE else View.GONE)
                val insuranceSummaryLinearLayout = binding.vInsurance
                insuranceSummaryLinearLayout.setVisibility(if (state.insuranceVisibility) View.VISIBLE else View.GONE)
                val taxesSummaryLinearLayout = binding.vTaxes
                taxesSummaryLinearLayout.setVisibility(if (state.taxesVisibility) View.VISIBLE else View.GONE)
                Unit
            }
        }
    }
}
