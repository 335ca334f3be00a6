package com.elmelix.meesthome.presentation.scene.fragment.location

import androidx.annotation.Keep

@Keep
data class PudoTabTransitionModel(
    val isFilterDisabled: Boolean,
    val isNearMeDisabled: Boolean,
    val isCityDisabled: Boolean
) {
    // the sheet's title for this state
    var title: String? = null

    companion object {
        // the map tab has no points for the user's country
        val UNAVAILABLE = PudoTabTransitionModel(true, true, true)
    }
}
