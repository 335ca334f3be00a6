/*
 * Fixed filter distances in kilometres; EmptyRange's 1 is applied whenever a range button is
 * deselected.
 */
package com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView

import androidx.annotation.Keep

@Keep
enum class DistanceType(val distance: Int) {
    FirstRange(5),
    SecondRange(10),
    ThirdRange(50),
    FourthRange(100),
    EmptyRange(1);

    companion object
}
