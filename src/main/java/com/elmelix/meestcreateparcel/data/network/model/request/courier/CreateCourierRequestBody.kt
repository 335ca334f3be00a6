/*
 * Holds the contact, address and courier pickup data for a courier request, which Gson serializes
 * under the snake_case keys given by b_2, the SerializedName alias.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.courier

import androidx.annotation.Keep
import kotlin.jvm.Transient
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops shrinking from removing or renaming this class, whose field names Gson reads by
 * reflection; dynamicFields is a JVM transient field, which Gson skips by default, and the address
 * fields are var so they can change after construction.
 */
@Keep
data class CreateCourierRequestBody(
    @Transient val dynamicFields : Map<String, String> = mapOf(),
    @b_2("email") val email: String,
    @b_2("phone") val phone: String,
    @b_2("phone_country_code") val phoneCountryCode: String,
    @b_2("contact_phone_number") val contactPhoneNumber: String?,
    @b_2("contact_phone_country_code") val contactPhoneCountryCode: String?,
    @b_2("country") val country: String,
    @b_2("post_code") var postCode: String,
    @b_2("full_address") var fullAddress: String,
    @b_2("region") var region: String,
    @b_2("city") var city: String,
    @b_2("street") var street: String,
    @b_2("building") var building: String?,
    @b_2("apartment") var apartment: String?,
    @b_2("courier_pickup") val courierPickup: CourierPickUpDto?,
    @b_2("branch_uuid") val branchUuid : String?,
    @b_2("delivery_carrier") val deliveryCarrier: String?,
)
