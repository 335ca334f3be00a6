/*
 * Holds three on/off flags that mark whether the filter, near-me and city tabs are disabled.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.choosePudo.model

import androidx.annotation.Keep

@Keep
data class PudoTabTransitionModel(
    val isFilterDisabled: Boolean,
    val isNearMeDisabled: Boolean,
    val isCityDisabled: Boolean
)
