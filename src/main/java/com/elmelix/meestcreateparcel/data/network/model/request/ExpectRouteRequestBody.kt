/*
 * Gson request body describing a route by country and zip at each end.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Only destinationZip may be null; the other three values are required.
 */
@Keep
data class ExpectRouteRequestBody(
    @b_2("departure_country")
    val departureCountry: String,
    @b_2("departure_zip")
    val departureZip: String,
    @b_2("destination_country")
    val destinationCountry: String,
    @b_2("destination_zip")
    val destinationZip: String?,
)
