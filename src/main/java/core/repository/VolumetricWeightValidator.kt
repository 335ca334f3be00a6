package core.repository

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep.model.DimensModel
import numbers.toTwoDecimalPlaces
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Computes volumetric weight from the entered length, width and height and checks it against the
 * limits' maxVolWeight. The calculation is in the companion so it can be used without a validator
 * instance; the instance method forwards to it. Validation also reports, as a success that carries
 * a message, when the volumetric weight exceeds the entered actual weight.
 */
class VolumetricWeightValidator(
    private val resourceProvider: ResourceProvider
): AbstractDeliveryLimitsValidator() {

    var dimens: DimensModel? = null

    companion object {
        /**
         * The product is formed with BigDecimal values built from the doubles, converted back to
         * double, divided, then truncated through toTwoDecimalPlaces with RoundingMode.DOWN. For
         * example, 50×40×30 is 60000, and 60000 / 5000 gives 12. Only isMetric == true selects
         * 5000, so null uses 139.
         */
        fun calculateVolumetricWeight(userInputDimens: DimensModel, isMetric: Boolean?): Double {

            // Divisor: 5000 for cm/kg, 139 for in/lb
            val volWeightConstant = if (isMetric == true) 5000 else 139
            return ((BigDecimal(userInputDimens.length) * BigDecimal(userInputDimens.width) *
                    BigDecimal(userInputDimens.height)).toDouble() / volWeightConstant).toTwoDecimalPlaces(
                "#.##", RoundingMode.DOWN
            )
        }
    }

    /** The companion's computation, for callers holding the validator. */
    fun calculateVolumetricWeight(userInputDimens: DimensModel, isMetric: Boolean?): Double =
        Companion.calculateVolumetricWeight(userInputDimens, isMetric)

    override fun validate(deliveryLimits: DeliveryLimitsUI?): SimpleValidationModel {
        // Missing dimensions throw IllegalStateException; no result is returned.
        val userInputDimens = checkNotNull(dimens)
        // Repeats the divisor choice from the companion so it can be shown in the formula text;
        // both places must change together.
        val volWeightConstant = if(useMetric) 5000 else 139
        val volumetricWeight = calculateVolumetricWeight(
            userInputDimens = userInputDimens,
            isMetric = useMetric
        )
        val cm =
            if(useMetric) resourceProvider.getString(R.string.kilogram_small)
            else resourceProvider.getString(R.string.pound_small)

        val length = resourceProvider.getString(R.string.in_length)
        val width = resourceProvider.getString(R.string.in_width)
        val height = resourceProvider.getString(R.string.in_height)

        var formula = "($length×$width×$height) / "

        // Missing limits are checked only after the weight is computed, and they yield an error
        // with no message.
        if (deliveryLimits == null) return SimpleValidationModel(result = ValidationResult.ERROR)

        return when {
            // The error shows the formula with its divisor and the unit, for example "(L×W×H) /
            // 5000 < 30 kg", using the localized length, width and height labels.
            volumetricWeight > deliveryLimits.maxVolWeight -> {
                SimpleValidationModel(
                    result = ValidationResult.ERROR,
                    error = "${resourceProvider.getString(R.string.max_vol_weight_limit)} " +
                            "$formula$volWeightConstant" + " < ${deliveryLimits.maxVolWeight} $cm"
                )
            }

            // This is still a SUCCESS result but with a notice text, so callers must read result
            // and not the presence of error. A missing weight counts as 0.0, so any positive
            // volumetric weight triggers the notice.
            volumetricWeight > (dimens?.weight ?: 0.0) -> {
                SimpleValidationModel(
                    result = ValidationResult.SUCCESS,
                    error = resourceProvider.getString(R.string.volumetric_weight_taken)
                )
            }
            else -> {
                SimpleValidationModel(result = ValidationResult.SUCCESS)
            }
        }
    }
}
