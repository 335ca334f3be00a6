/*
 * Bundles parcel UI models with pagination metadata; @Keep keeps code shrinking from removing or
 * renaming it.
 */
package com.elmelix.meesthome.domain.model.parcels

import androidx.annotation.Keep
import com.elmelix.meestcore.data.network.model.PaginationMetaDataUIModel

@Keep
data class ParcelsHomeDataModel(
    val meta: PaginationMetaDataUIModel,
    val parcels: List<ParcelUIModel>
)
