/*
 * Carries one flag telling whether the user measures in metric units.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

@Keep
data class UserMeasureSystem(
    val isMetric: Boolean
)
