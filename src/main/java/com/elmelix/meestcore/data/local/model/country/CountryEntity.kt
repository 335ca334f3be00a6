/*
 * Holds one country's configuration as an immutable record read by Gson: codes, names, flags,
 * default and allowed languages and currencies, terms links, and nested lists of settings, support
 * items, carrier info and menu links.
 */
package com.elmelix.meestcore.data.local.model.country

import androidx.annotation.Keep
import com.elmelix.meestcore.data.local.model.SupportItem
import com.elmelix.meestcore.data.network.model.response.telviDor.TermsLinkDto
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops shrinking from removing the class or its members. Properties without an explicit
 * serialized name map to JSON keys by their own names, so renaming one changes its key.
 */
@Keep
data class CountryEntity(
    val countryCode : String,
    val localName : String,
    val defaultLanguage : String,
    val enName: String,
    val flagEmoji: String,
    val flagEmoji2: String,
    val flagImage: String,
    val defaultMeasures : Int,
    val countryCodeAlpha3 : String,
    val defaultCurrency : String,
    val allowedLanguages : List<String>,
    val allowedCurrencies : List<String>,
    val links : TermsLinkDto,
    @b_2("settings")
    val settings : List<CountrySettingsEntity>,
    val flags : List<String>,
    @b_2("supportLinks")
    val supportLinks : List<SupportItem>,
    val adminUnits : AdministrativeUnitsEntity,
    @b_2("carrierInfo")
    val carrierInfo : List<CarrierInfoEntity>,
    @b_2("appMenuLinks")
    val appMenuLinks : List<AppMenuLinkEntity>
)
