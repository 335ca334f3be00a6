/*
 * Models one priced line of a parcel quote: a type code, a readable description, an optional
 * details object and a numeric value.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Gson reads the JSON number under value into a Double.
 */
@Keep
data class ParcelCommonPriceDetailDTO(
    @field:JsonKey("type") val type: String,
    @field:JsonKey("description") val description: String,
    @field:JsonKey("details") val details: DetailsDTO?,
    @field:JsonKey("value") val value: Double
)
