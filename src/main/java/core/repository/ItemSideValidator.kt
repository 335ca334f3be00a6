/*
 * Validates a single item's side length using the same sequence as the box and parcel checks:
 * minimum from the base class, missing limits, then maxSide. Only the message resources differ.
 * For example, in metric mode a side of 0.8 fails against the 1.0 minimum, and a side equal to
 * maxSide passes, because the upper test is strictly greater.
 */
package core.repository

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI

class ItemSideValidator(
    val resourceProvider: ResourceProvider
): AbstractDeliveryLimitsValidator() {

    var value: Double? = null

    override fun validate(deliveryLimits: DeliveryLimitsUI?): SimpleValidationModel {
        val cm = if(useMetric) resourceProvider.getString(R.string.centimeters_small)
            else resourceProvider.getString(R.string.in_small)
        value?.let {
            // minValue comes from the base class and is set only by executeOnBackground, so
            // calling validate directly uses whatever value was set last.
            if (it < minValue) {
                return SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.side_min_limit) + " $minValue $cm"
                )
            }

            if(deliveryLimits == null) {
                // When limits are absent, the result is an error whose error text is left unset.
                return SimpleValidationModel(result = ValidationResult.ERROR)
            }

            if (it > deliveryLimits.maxSide) {
                return SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.side_max_limit) + " ${deliveryLimits.maxSide} $cm"
                )
            }

            return SimpleValidationModel(result = ValidationResult.SUCCESS)
        }
        // With no value entered, validation fails with the generic error text.
        return SimpleValidationModel(
            result = ValidationResult.ERROR,
            error = resourceProvider.getString(R.string.error_message)
        )
    }
}
