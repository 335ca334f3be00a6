/*
 * Describes one country in the sender or receiver list of AllCountriesListDto: its code, emoji,
 * dial code and localized name, all kept as strings.
 */
package com.elmelix.meestcore.data.network.model.response.shipment

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class DirectionCountryDto (
    @field:JsonField("code") val code: String,
    @field:JsonField("emoji") val emoji: String,
    @field:JsonField("dial_code") val dialCode: String,
    @field:JsonField("localized_name") val localizedName: String
)
