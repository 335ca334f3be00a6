/*
 * Converts a DistanceType's kilometre distance into kilometres or whole miles. formatDistance also
 * adds a unit label and a prefix string taken from resources.
 */
package distance.range.util

import android.content.Context
import com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView.DistanceType
import numbers.toTwoDecimalPlaces
import java.math.RoundingMode

fun DistanceType.formatDistance(isKilometers: Boolean, context: Context): String {
    // In miles, 10 km becomes 10 / 1.60934 ≈ 6.214, rounded to three decimals, and toInt gives 6.
    val distanceInSelectedUnit = if (isKilometers) {
        distance
    } else {
        // kilometres to miles
        (distance / 1.60934).toTwoDecimalPlaces("#.###", RoundingMode.HALF_UP).toInt()
    }

    val unitResId = if (isKilometers) 2131886426 else 2131886428
    val value = "$distanceInSelectedUnit ${context.getString(unitResId)}"
    return "${context.getString(2131886393)} $value"
}

fun DistanceType.toDisplayDistance(isKilometers: Boolean): Int {
    // Uses the same conversion as formatDistance, without labels.
    return if (isKilometers) distance else (distance / 1.60934).toTwoDecimalPlaces("#.###", RoundingMode.HALF_UP).toInt()
}
