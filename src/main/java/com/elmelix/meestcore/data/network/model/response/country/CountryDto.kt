/*
 * Maps one country's JSON record onto an immutable data class for Gson, binding each property to a
 * fixed key and passing nested objects and arrays to their own DTO types.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.elmelix.meestcore.data.network.model.response.telviDor.TermsLinkDto
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keep stops code shrinking from stripping or renaming these fields, which Gson finds by
 * reflection; a key missing from the JSON leaves its non-null property null, since Gson ignores
 * Kotlin nullability.
 */
@Keep
data class CountryDto(
    @field:JsonName("country_code") val countryCode: String,
    @field:JsonName("local_name") val localName: String,
    @field:JsonName("default_language") val defaultLanguage: String,
    @field:JsonName("en_name") val enName: String,
    @field:JsonName("flag_emoji") val flagEmoji: String,
    @field:JsonName("flag_emoji_2") val flagEmoji2: String,
    @field:JsonName("flag_image") val flagImage: String,
    @field:JsonName("default_measures") val defaultMeasures: Int,
    @field:JsonName("country_code_alpha_3") val countryCodeAlpha3: String,
    @field:JsonName("default_currency") val defaultCurrency: String,
    @field:JsonName("allowed_languages") val allowedLanguages: List<String>,
    @field:JsonName("allowed_currencies") val allowedCurrencies: List<String>,
    @field:JsonName("links") val links: TermsLinkDto,
    @field:JsonName("settings") val settings: List<SettingsDTO>,
    @field:JsonName("flags") val flags: List<String>,
    @field:JsonName("administrative_units") val administrativeUnits: AdministrativeUnitsDTO,
    @field:JsonName("support") val support: List<List<SupportItemDto>>,
    @field:JsonName("countryDetails") val countryDetails: CountryDetailsDto,
    @field:JsonName("localized_names") val localizedNames: List<LocalizedNameDto>,
    @field:JsonName("carrier_info") val carrierInfo: List<CarrierInfoDto>,
    @field:JsonName("app_menu_links") val appMenuLinks: List<AppMenuLinkDto>
)
