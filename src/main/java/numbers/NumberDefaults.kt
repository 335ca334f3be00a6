package numbers

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// A missing number counts as 0.0.
fun Double?.orZero(): Double = this ?: 0.0

// Rounds with a DecimalFormat pattern such as "#.##" and the given rounding mode.
fun Double.toTwoDecimalPlaces(pattern: String, roundingMode: RoundingMode): Double =
    DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).apply { this.roundingMode = roundingMode }.format(this).toDouble()

// Kilograms to pounds.
fun Double.kgsToLbs(): Double = this * 2.20462
