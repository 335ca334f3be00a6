package com.elmelix.meesthome.presentation.scene.fragment.location

import androidx.annotation.Keep

@Keep
data class PudoTabTransitionModel(
    val isFilterDisabled: Boolean,
    val isNearMeDisabled: Boolean,
    val isCityDisabled: Boolean
)
