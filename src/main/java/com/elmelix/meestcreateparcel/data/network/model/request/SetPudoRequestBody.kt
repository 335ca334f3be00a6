/*
 * Gson request body combining name, email and phone with a branch_uuid and delivery_carrier, each
 * under a snake_case key.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SetPudoRequestBody(
    @b_2("first_name")
    val firstName: String,
    @b_2("last_name")
    val lastName: String,
    @b_2("email")
    val email: String,
    @b_2("phone")
    val phone: String,
    @b_2("phone_country_code")
    val phoneCountryCode: String,
    @b_2("contact_phone_number")
    val contactPhoneNumber: String?,
    @b_2("contact_phone_country_code")
    val contactPhoneCountryCode: String?,
    @b_2("branch_uuid")
    val branchUuid: String,
    @b_2("delivery_carrier")
    val deliveryCarrier: String,
)
