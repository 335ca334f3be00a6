/*
 * Gson request body for a password change; only oldPassword is nullable.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Keep stops shrinking from renaming the fields Gson reads by reflection.
 */
@Keep
data class ChangePasswordRequestBody(
    @JsonField("old_password")
    val oldPassword: String?,
    @JsonField("password")
    val password: String,
    @JsonField("confirm_password")
    val confirmPassword: String
)
