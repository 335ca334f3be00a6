/*
 * Decodes one notification's title, body, viewed flag and creation time, with the time kept as a
 * raw string; only isViewed is var, so it can change after decoding.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("viewed")
    var isViewed: Boolean,
    @SerializedName("created_at")
    val createdAt: String,
)
