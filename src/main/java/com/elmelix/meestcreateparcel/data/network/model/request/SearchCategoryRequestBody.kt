/*
 * Gson request body holding a description and lang with optional countries.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * countryFrom and countryTo serialize as origin_country and destination_country.
 */
@Keep
data class SearchCategoryRequestBody(
    @b_2("description")
    val description: String,
    @b_2("lang")
    val lang: String,
    @b_2("origin_country")
    val countryFrom: String?,
    @b_2("destination_country")
    val countryTo: String?,
)
