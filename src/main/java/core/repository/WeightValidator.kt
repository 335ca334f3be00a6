/*
 * Checks the entered weight against a unit-dependent minimum and the limits' maxWeight. It uses
 * its own minimum rather than the base class minValue: 0.1 in kilograms, or 0.1 kg converted by
 * kgsToLbs when imperial. The check order matches the side validators: minimum, missing limits,
 * then maximum. For example, 0.05 kg fails the minimum, and 40 against a maxWeight of 30 fails the
 * maximum.
 */
package core.repository

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import numbers.kgsToLbs

class WeightValidator(
    private val resourceProvider: ResourceProvider
) : AbstractDeliveryLimitsValidator() {

    var value: Double? = null

    override fun validate(deliveryLimits: DeliveryLimitsUI?): SimpleValidationModel {

        // The converted minimum goes into the message as an unrounded Double, so its printed form
        // depends on what kgsToLbs returns.
        val minWeight = if(useMetric) 0.1 else 0.1.kgsToLbs()
        val cm = if(useMetric) resourceProvider.getString(R.string.kilogram_small)
            else resourceProvider.getString(R.string.pound_small)

        value?.let {

            if (it < minWeight) {
                return SimpleValidationModel(
                    ValidationResult.ERROR,
                    resourceProvider.getString(R.string.weight_min_limit) +" $minWeight $cm"
                )
            }

            // If limits are missing, the result is an error with no message text.
            if(deliveryLimits == null) {
                return SimpleValidationModel(result = ValidationResult.ERROR)
            }

            // The maximum is exclusive of equality, so a weight exactly at maxWeight passes.
            if (it > deliveryLimits.maxWeight) {
                return SimpleValidationModel(
                    ValidationResult.ERROR,
                    resourceProvider.getString(R.string.weight_max_limit) +" ${deliveryLimits.maxWeight} $cm"
                )
            }

            return SimpleValidationModel(result = ValidationResult.SUCCESS)
        }

        // Reached only when value is null.
        return SimpleValidationModel(
            result = ValidationResult.ERROR,
            error = resourceProvider.getString(R.string.error_message)
        )
    }
}
