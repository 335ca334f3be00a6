/*
 * Pairs one snapshot of parcel result pages with whether a search produced it.
 */
package com.elmelix.meesthome.presentation.scene.activity.brasaDex.model

import androidx.annotation.Keep
import androidx.paging.PagingData

@Keep
data class BrasaDexResultModel(
    val results: PagingData<com.elmelix.meesthome.domain.model.parcels.ParcelUIModel>,
    val wasSearched: Boolean
)
