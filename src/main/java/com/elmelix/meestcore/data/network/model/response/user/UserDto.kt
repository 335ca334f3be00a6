/*
 * Holds a user record as Gson parses it from a network response. Each property is bound to its
 * snake_case JSON key by a field-level annotation, and the phone and address objects map to their
 * own DTOs.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Kept from shrinking so Gson can reflect over the fields. Gson fills fields without Kotlin's null
 * checks, so a missing key leaves firebaseUid, lang, createdAt or updatedAt null despite their
 * non-null types.
 */
@Keep
data class UserDto(
    @field:JsonName("id")
    val id: Long,
    @field:JsonName("first_name")
    val firstName: String?,
    @field:JsonName("last_name")
    val lastName: String?,
    @field:JsonName("middle_name")
    val middleName: String?,
    @field:JsonName("email")
    val email: String?,
    @field:JsonName("phone")
    val phone: PhoneDto?,
    @field:JsonName("firebase_uid")
    val firebaseUid: String,
    @field:JsonName("locale")
    val locale: String?,
    @field:JsonName("lang")
    val lang: String,
    @field:JsonName("country")
    val country: String?,
    @field:JsonName("currency")
    val currency: String?,
    @field:JsonName("measures")
    val measures: Int?,
    @field:JsonName("address")
    val address: AddressDto?,
    @field:JsonName("created_at")
    val createdAt: String,
    @field:JsonName("updated_at")
    val updatedAt: String,
    @field:JsonName("phone_verified")
    val phoneVerified: Boolean,
    @field:JsonName("email_verified")
    val emailVerified: Boolean,
    @field:JsonName("new_notifications")
    val hasNewNotifications: Boolean
)
