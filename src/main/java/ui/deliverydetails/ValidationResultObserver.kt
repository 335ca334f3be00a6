/*
 * Spreads a courier details validation result over the view model. A kind-0 instance takes a
 * ResultBuilder and installs a kind-1 copy as its block. The kind-1 copy takes a
 * CourierDetailsValidationModel, passes the seven field results into view model properties and
 * then reports overall validity.
 */
package ui.deliverydetails

import com.elmelix.meestcreateparcel.domain.model.CourierDetailsValidationModel
import com.elmelix.meestcreateparcel.presentation.customView.deliveryDetails.CourierDeliveryDetailsViewModel
import kotlin.jvm.functions.Function1
import usecase.ResultBuilder
import accountsettings.callbacks.j

class ValidationResultObserver(
    val viewModel: CourierDeliveryDetailsViewModel,
    val onValidationResult: Function1<Boolean, Unit>,
    val kind: Int
) : Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        if (kind == 0) {
            val result = value as ResultBuilder<Any?>
            // The block shares this instance's view model and callback, so the kind-1 copy needs
            // nothing more.
            result.block = ValidationResultObserver(viewModel, onValidationResult, 1)
            return Unit
        }
        val result = value as CourierDetailsValidationModel
        val vm = viewModel
        vm.navigationEvents.j(result.countryValidationResult)
        vm.toastEvents.j(result.provinceValidationResult)
        vm.errorEvents.j(result.cityValidationResult)
        vm.loadingState.j(result.zipCodeValidationResult)
        vm.countryEvents.j(result.streetValidationResult)
        vm.provinceEvents.j(result.buildingValidationResult)
        // Only the apartment result's error is passed, unlike the six whole results above.
        vm.cityEvents.j(result.apartmentValidationResult.error)
        // Overall validity is reported only after all seven values have been passed on.
        val isAllValid = result.isAllValid()
        onValidationResult(isAllValid)
        return Unit
    }
}
