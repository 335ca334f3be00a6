package units

import kotlin.math.roundToInt

/**
 * Kilograms to whole pounds, rounded to the nearest pound.
 */
fun Int.convertWeight(): Int = (this * 2.20462).roundToInt()
