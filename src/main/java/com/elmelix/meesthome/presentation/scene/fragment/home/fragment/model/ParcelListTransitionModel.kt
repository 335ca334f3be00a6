/*
 * Bundles a parcel UI model list with a shouldClear flag; @Keep preserves it through code
 * shrinking.
 */
package com.elmelix.meesthome.presentation.scene.fragment.home.fragment.model

import androidx.annotation.Keep
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

@Keep
data class ParcelListTransitionModel(
    val list: List<ParcelUIModel>,
    val shouldClear: Boolean
)
