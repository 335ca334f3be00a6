/*
 * Top-level JSON body of a PUDO search, with country as its only non-null field. Location,
 * distance and filters come from the nested DTOs in this package. Items and mode fall back to 50
 * and "drop_off" when callers leave them out.
 */
package com.elmelix.meesthome.data.network.model.request.pudo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PUDORequestBody(
    @SerializedName("country") val country: String,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("distance") val distance: PudoDistanceDto?,
    @SerializedName("items") val items: Int = 50,
    @SerializedName("location") val location: LocationDto?,
    @SerializedName("filters") val filters: FiltersDto?,
    @SerializedName("mode") val mode: String = "drop_off",
    @SerializedName("search") val searchQuery: String?,
) {
    /**
     * Nested DTOs print through their own toString overrides, so a logged body shows every level.
     */
    override fun toString(): String {
        return "PUDORequestBody(country=$country, postalCode=$postalCode, distance=$distance, items=$items, location=$location, filters=$filters, mode=$mode, searchQuery=$searchQuery)"
    }
}
