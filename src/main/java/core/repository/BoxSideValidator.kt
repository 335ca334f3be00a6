/*
 * Checks one box side length against a fixed lower bound and the limits' maxSide. The checks run
 * in order: minimum, then missing limits, then maximum. Each error text ends with the bound and
 * the length unit for the current system. For example, with metric units 0.5 fails the 1.0
 * minimum, and 120 against a maxSide of 100 fails the maximum; 50 passes.
 */
package core.repository

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI

class BoxSideValidator(
    private val resourceProvider: ResourceProvider
): AbstractDeliveryLimitsValidator() {

    var value: Double? = null

    override fun validate(deliveryLimits: DeliveryLimitsUI?): SimpleValidationModel {
        // Despite its name, cm holds the inch label when useMetric is false.
        val cm = if(useMetric) resourceProvider.getString(R.string.centimeters_small)
            else resourceProvider.getString(R.string.in_small)

        value?.let {
            // The minimum is checked before the null-limits case, so a too-small side still gets a
            // message even when no limits are loaded.
            if (it < minValue) {
                return SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.box_side_min_limit) + " $minValue $cm"
                )
            }

            if(deliveryLimits == null) {
                // Missing limits give an error with no message text.
                return SimpleValidationModel(result = ValidationResult.ERROR)
            }

            if (it > deliveryLimits.maxSide) {
                return SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.box_side_max_limit) + " ${deliveryLimits.maxSide} $cm"
                )
            }

            return SimpleValidationModel(result = ValidationResult.SUCCESS)
        }
        // A null value falls through to the generic error message.
        return SimpleValidationModel(
            result = ValidationResult.ERROR,
            error = resourceProvider.getString(R.string.error_message)
        )
    }
}
