/*
 * Parsed JSON carrier, service and price details; every field is nullable, so absent keys yield
 * null.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DetailsDTO(
    @b_2("carrier") val carrier: String?,
    @b_2("service") val service: String?,
    @b_2("price_details") val priceDetails: ParcelSignatureDTO?
)
