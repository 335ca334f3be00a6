/*
 * Holds a user's profile, contact, locale and account flags; id, lang, both string timestamps and
 * all three flags are non-null, the rest nullable.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these fields.
 */
@Keep
data class UserEntity(
    val id: Long,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val email: String?,
    val phone: PhoneEntity?,
    val firebaseUid: String?,
    val locale: String?,
    val lang: String,
    val country: String?,
    val currency: String?,
    val measures: Int?,
    val address: AddressEntity?,
    val createdAt: String,
    val updatedAt: String,
    val isPhoneVerified: Boolean,
    val hasNewNotifications: Boolean,
    val hasOldPassword: Boolean
)
