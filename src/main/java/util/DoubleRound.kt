package util

/** This value rounded to the nearest whole number (ties to even, as kotlin.math.round). */
fun Double.round(): Double = kotlin.math.round(this)
