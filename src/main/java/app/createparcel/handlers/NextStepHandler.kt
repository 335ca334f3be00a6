/*
 * Moves the first step to the delivery-options step once a ParcelRoutViewModel call succeeds. Kind
 * 0 receives a ResultBuilder and registers two blocks. Its success block is a kind-1 copy of this
 * handler carrying both country codes, and its failure block is ParcelRoutResultHandler case 2.
 * Kind 1 ends loading, publishes a SUCCESS validation and then the navigation event, in that
 * order.
 */
package app.createparcel.handlers

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutResultHandler
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.ParcelRoutViewModel
import usecase.ResultBuilder

/**
 * Registers (kind 0) and runs (kind 1) the navigation to the delivery options step.
 */
class NextStepHandler(private val fragment: ParcelRoutViewModel, private val countryCodeA: String?, private val countryCodeB: String?, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        return when (kind) {
            0 -> {
                val handler = p1 as ResultBuilder<Any?>
                
                handler.onSuccess(NextStepHandler(fragment, countryCodeA, countryCodeB, 1))
                handler.onFailure(ParcelRoutResultHandler(fragment, 2))
                Unit
            }
            else -> {
                fragment.hideLoading()
                fragment.validationSuccessEvent.value = SimpleValidationModel(ValidationResult.SUCCESS)
                // Type 4 when both country codes match, otherwise 5
                val navigation = NextNavigationUI(
                    NavigationStep.DELIVERY_OPTIONS,
                    1L,
                    if (countryCodeA == countryCodeB) 4 else 5
                )
                fragment.nextNavigationEvent.value = navigation
                Unit
            }
        }
    }
}
