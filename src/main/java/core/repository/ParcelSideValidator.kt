/*
 * Validates a parcel side against the base class minimum and the limits' maxSide, with
 * parcel-specific error texts. The order is minimum first, then missing limits, then maximum, so a
 * valid minimum is still required when no limits exist. For example, with imperial units the
 * minimum is minValue in inches, and a side above maxSide fails with that bound and the inch label
 * appended.
 */
package core.repository

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI

class ParcelSideValidator(
    val resourceProvider: ResourceProvider
): AbstractDeliveryLimitsValidator() {

    var value: Double? = null

    override fun validate(deliveryLimits: DeliveryLimitsUI?): SimpleValidationModel {
        val cm = if(useMetric) resourceProvider.getString(R.string.centimeters_small)
        else resourceProvider.getString(R.string.in_small)
        value?.let {
            // Values equal to minValue pass, since only a strictly smaller side is rejected.
            if (it < minValue) {
                return SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.parcel_side_min_limit) + " $minValue $cm"
                )
            }

            if(deliveryLimits == null) {
                // This branch returns an error result but supplies no message for the user.
                return SimpleValidationModel(result = ValidationResult.ERROR)
            }

            if (it > deliveryLimits.maxSide) {
                return SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = resourceProvider.getString(R.string.parcel_side_max_limit) + " ${deliveryLimits.maxSide} $cm"
                )
            }

            return SimpleValidationModel(result = ValidationResult.SUCCESS)
        }
        // A value that was never set is reported with the generic error message.
        return SimpleValidationModel(
            result = ValidationResult.ERROR,
            error = resourceProvider.getString(R.string.error_message)
        )
    }
}
