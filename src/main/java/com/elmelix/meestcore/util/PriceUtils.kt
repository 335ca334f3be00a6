package com.elmelix.meestcore.util

import kotlin.math.ceil

// Rounds a price up to whole cents, e.g. 10.001 gives 10.01; a missing value counts as 0.0.
fun Double?.ceiledPrice(): Double = this?.let { ceil(it * 100) / 100 } ?: 0.0
