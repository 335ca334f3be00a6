/*
 * Lists the pinned strings for one country on the receiver side of AllCountriesListDto.
 */
package com.elmelix.meestcore.data.network.model.response.shipment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ReceiverPinnedDto (
    @field:JsonField("country") val country: String,
    @field:JsonField("pinned") val pinned: List<String>
)
