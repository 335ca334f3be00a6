/*
 * Produces display labels for weight filters, converting kilograms to pounds when the metric flag
 * is false and appending the matching unit string.
 */
package weight

import android.content.Context
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import views.ViewFinder
import java.math.RoundingMode
import numbers.toTwoDecimalPlaces

object WeightFormatter {


    fun formatWeight(
        type: WeightFilterType,
        isMetric: Boolean,
        context: Context
    ): String {
        // MORE_THIRTY shows 30 and selects a different label prefix, while every other type shows
        // its own kiloValue.
        val displayValue = if (type == WeightFilterType.MORE_THIRTY) 30 else type.kiloValue

        val unit = formatValue(displayValue, context, isMetric)

        return "${context.getString(if (type == WeightFilterType.MORE_THIRTY) 2131886392 else 2131886393)} $unit"
    }


    /**
     * Example: 10 kg in imperial becomes 10 * 2.205 = 22.05 before rounding to two places with
     * HALF_UP; the metric output keeps the integer unchanged.
     */
    fun formatValue(kiloValue: Int, context: Context, isMetric: Boolean): String {
        return if (isMetric) {
            "$kiloValue ${context.getString(2131886635)}"
        } else {
            // kilograms to pounds
            val lbValue = (kiloValue * 2.205).toTwoDecimalPlaces("#.##", RoundingMode.HALF_UP)
            "$lbValue ${context.getString(2131886636)}"
        }
    }
}
