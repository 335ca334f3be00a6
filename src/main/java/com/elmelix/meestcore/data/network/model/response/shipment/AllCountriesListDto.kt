/*
 * Models the full country-list reply, tagged with a version string. It holds separate sender and
 * receiver country lists, pinned entries for each side, default settings, and settings for each
 * country. Sender pins are a flat string list, while receiver pins are grouped by country through
 * ReceiverPinnedDto.
 */
package com.elmelix.meestcore.data.network.model.response.shipment

import androidx.annotation.Keep
import com.elmelix.meestcore.data.network.model.response.country.SettingsDTO
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class AllCountriesListDto (
    @field:JsonField("version") val version: String,
    @field:JsonField("sender_countries") val senderCountries: List<DirectionCountryDto>,
    @field:JsonField("receiver_countries") val receiverCountries: List<DirectionCountryDto>,
    @field:JsonField("sender_pinned_list") val senderPinnedList: List<String>,
    @field:JsonField("receiver_pinned_list") val receiverPinnedList: List<ReceiverPinnedDto>,
    @field:JsonField("default_settings") val defaultSettings: List<SettingsDTO>,
    @field:JsonField("settings") val settings: List<CountrySettingsDto>,
)
