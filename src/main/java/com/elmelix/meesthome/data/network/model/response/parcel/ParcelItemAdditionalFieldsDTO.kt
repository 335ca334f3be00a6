/*
 * Holds the list of imei strings sent under the imei key for a parcel item.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class ParcelItemAdditionalFieldsDTO(
    @JsonName("imei")
    val imei: List<String>
)
