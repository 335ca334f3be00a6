package units

import numbers.kgsToLbs
import kotlin.math.roundToInt

/**
 * Kilograms to whole pounds, rounded to the nearest pound.
 */
fun Int.convertWeight(): Int = toDouble().kgsToLbs().roundToInt()
