/*
 * Routes results from the summary screen's use cases into the view model's LiveData and loading
 * state. Each instance is a plain function of one argument and casts that argument to the type its
 * branch expects. Builder branches (9, 12, 13, 17, 18, 21, 22, 23) receive a ResultBuilder and
 * register new instances as success or error callbacks, so one load becomes a chain such as 17
 * feeding 7 or 8. Branch 10 starts parcel submission and chains through 12 to 14 or 15.
 */
package app.createparcel.summary

import usecase.ResultBuilder
import kotlinx.coroutines.flow.Flow
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import com.elmelix.meestcreateparcel.domain.model.summary.DynamicCheckbox
import com.elmelix.meestcreateparcel.domain.model.submitParcel.SubmitParcelTransitionModel
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryValidationModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryActionBlock
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewModel

// Shared callback for the summary screen; branch selects which action runs.
internal class SummaryActionHandler(val owner: SummaryViewModel, val branch: Int) : (Any?) -> Unit {
    /**
     * A value of the wrong type for the branch fails the cast and throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
// Branches 0, 2, 6, 8, 11 and 15 only forward the failure to handleError.
0 -> owner.handleError(p1 as Exception)
1 -> owner.errorLd.value = p1 as SimpleValidationModel
2 -> owner.handleError(p1 as Exception)
3 -> {
                                // A null promo code skips the update, but loading is hidden either
                                // way.
                                val promoCode = p1 as PromoCodeUI?
                                if (promoCode != null) {
                                    owner.updatePromoCode(promoCode)
                                }
                                owner.hideLoading()
                            }
4 -> {
                                owner.hideLoading()
                                // localizedMessage may be null, so the posted error can carry no
                                // text.
                                owner.errorLd.setValue(
                                    SimpleValidationModel(
                                        ValidationResult.ERROR,
                                        (p1 as Exception).localizedMessage
                                    )
                                )
                            }
// The element type is not checked at runtime, so a mismatched list fails only when an element is
// read.
5 -> owner.dynamicCheckboxesLd.value = p1 as List<DynamicCheckbox>
6 -> owner.handleError(p1 as Exception)
7 -> {
                                owner.hideLoading()
                                // Loading is hidden before the new summary is posted, so observers
                                // never see data arrive while loading still shows.
                                owner.summaryData.value = p1 as SummaryDataUi
                            }
8 -> owner.handleError(p1 as Exception)
9 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 1))
                                onError(SummaryActionHandler(owner, 2))
                            }
10 -> {
                // flagLd is set on every validation, so checkbox errors shown on screen are
                // refreshed even when submission goes ahead.
                val summaryDataUi = p1 as SummaryValidationModel
                val flagValidationModel = summaryDataUi.dynamicCheckboxListValidationModel
                owner.flagLd.value = flagValidationModel
                if (flagValidationModel.errorsList.isEmpty()) {
                    owner.analyticsManager.trackEvent(AnalyticEvents.CreateParcelAgreement.event)
                    // Only an explicit true shows the signature step; a null state or flag falls
                    // through to submitting. The links value gets the formatted cost text instead
                    // of a submit.
                    if (owner.dataState.value?.shouldShowSignature == true){
                        owner.linksLd.value = owner.summaryData.value?.parcelCoastFormattedText
                    } else {
                        owner.showLoading()
                        // Loading stays visible until branch 14 or 15 handles the submit result.
                        owner.submitParcelUseCase.execute(SummaryActionHandler(owner, 12))
                    }
                }
            }
11 -> owner.handleError(p1 as Exception)
12 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 14))
                                onError(SummaryActionHandler(owner, 15))
                            }
13 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 16))
                            }
// A null paymentLink clears submitLd. A link is tracked and then posted to navigationLd.
14 -> {
                                owner.hideLoading()
                                with(p1 as SubmitParcelTransitionModel) {
                                    if (paymentLink == null) {
                                        owner.submitLd.value = null
                                    } else {
                                        owner.analyticsManager.trackEvent(AnalyticEvents.CreateParcelPaymentOpen.event)
                                        owner.navigationLd.setValue(
                                            paymentLink
                                        )
                                    }
                                }
                                // loadingFlag is set to true on both paths, after the outcome has
                                // been posted.
                                owner.loadingFlag.value = true
                            }
15 -> owner.handleError(p1 as Exception)
16 -> owner.linksState.value = p1 as TelviDorDataUi
17 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 7))
                                onError(SummaryActionHandler(owner, 8))
                            }
18 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 10))
                                onError(SummaryActionHandler(owner, 11))
                            }
// Branches 19 and 20 hand the flow result to SummaryActionBlock with its own selector, 1 or 0.
19 -> with(p1 as ResultBuilder<Flow<*>>) {
                                onSuccess(SummaryActionBlock(owner, 1))
                            }
20 -> with(p1 as ResultBuilder<Flow<*>>) {
                                onSuccess(SummaryActionBlock(owner, 0))
                            }
21 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 3))
                                onError(SummaryActionHandler(owner, 4))
                            }
22 -> with(p1 as ResultBuilder<*>) {
                                onSuccess(SummaryActionHandler(owner, 5))
                                onError(SummaryActionHandler(owner, 6))
                            }
23 -> with(p1 as ResultBuilder<*>) {
                                // No case matches 24, so a success here runs the else branch and
                                // resets the promo state.
                                onSuccess(SummaryActionHandler(owner, 24))
                                onError(SummaryActionHandler(owner, 0))
                            }
else -> {
                                // Any unlisted branch clears loading, removes the promo code and
                                // clears the current error in this order.
                                owner.hideLoading()
                                owner.updatePromoCode(null)
                                owner.errorLd.value = null
                            }
        }
    }
}
