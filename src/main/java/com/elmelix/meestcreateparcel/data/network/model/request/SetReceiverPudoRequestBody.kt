/*
 * Carries receiver name, email, phone with country code, branch UUID and delivery carrier as a
 * Gson request body.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The field target puts each JSON name on the backing field, where Gson reads it.
 */
@Keep
data class SetReceiverPudoRequestBody(

    @field:JsonName("first_name")
    val firstName: String,
    @field:JsonName("last_name")
    val lastName: String,
    @field:JsonName("email")
    val email: String,
    @field:JsonName("phone")
    val phone: String,
    @field:JsonName("phone_country_code")
    val phoneCountryCode: String,
    @field:JsonName("branch_uuid")
    val branchUuid: String,
    @field:JsonName("delivery_carrier")
    val deliveryCarrier: String
)
