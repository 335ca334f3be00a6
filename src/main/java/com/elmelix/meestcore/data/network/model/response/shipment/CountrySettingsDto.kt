/*
 * Pairs one country string with its own SettingsDTO list, as found in the "settings" array of
 * AllCountriesListDto.
 */
package com.elmelix.meestcore.data.network.model.response.shipment

import androidx.annotation.Keep
import com.elmelix.meestcore.data.network.model.response.country.SettingsDTO
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class CountrySettingsDto(
    @field:JsonField("country") val country: String,
    @field:JsonField("settings") val settings: List<SettingsDTO>,
)
