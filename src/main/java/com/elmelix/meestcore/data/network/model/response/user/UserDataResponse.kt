/*
 * Wraps the decoded user payload together with the response's success flag and message, all read
 * by Gson from one JSON object.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDataResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: DataDto,
)
