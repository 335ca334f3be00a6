/*
 * Holds the search screen's visibility flags and track text, all defaulting to false or empty.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex.model

import androidx.annotation.Keep

@Keep
data class BrasaDexUIState(
    val showList: Boolean = false,
    val showNoSearch: Boolean = false,
    val showEmpty: Boolean = false,
    val showTrack: Boolean = false,
    val trackText: String = ""
)
