/*
 * Holds one person record parsed from JSON, grouping name, country, email and nested phone,
 * address, carrier, identity-document and courier-pickup objects.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * b_2 is SerializedName under an alias and maps snake_case JSON keys to camelCase properties; the
 * nullable types mark fields such as contact phone and courier pickup.
 */
@Keep
data class ParcelPersonDTO(
    @b_2(value = "id") val id: Int,
    @b_2(value = "first_name") val firstName: String,
    @b_2(value = "last_name") val lastName: String,
    @b_2(value = "country") val country: String,
    @b_2(value = "country_name") val countryName: String,
    @b_2(value = "email") val email: String,
    @b_2(value = "phone") val phone: ParcelPhoneDTO,
    @b_2(value = "contact_phone") val contactPhone: ParcelPhoneDTO?,
    @b_2(value = "identify_docs") val identifyDocs: IdentifyDocsDTO?,
    @b_2(value = "documents_summary") val documentsSummary: List<DocumentsSummaryDTO>?,
    @b_2(value = "address") val address: ParcelAddressDTO,
    @b_2(value = "carrier") val carrier: ParcelCarrierDTO,
    @b_2(value = "courier_pickup") val courierPickup: ParcelCourierPickupDTO?
)
