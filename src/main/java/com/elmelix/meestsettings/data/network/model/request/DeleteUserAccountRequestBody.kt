/*
 * Gson request body pairing a Firebase user id with a Firebase token to delete the account.
 */
package com.elmelix.meestsettings.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class DeleteUserAccountRequestBody(
    @JsonField("firebase_uid")
    val firebaseUid: String,
    @JsonField("firebase_token")
    val firebaseToken: String
)
