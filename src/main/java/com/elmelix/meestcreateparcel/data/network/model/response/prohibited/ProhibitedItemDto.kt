/*
 * Describes one prohibited item: its icon, code, description and the flag set nested under "tags".
 */
package com.elmelix.meestcreateparcel.data.network.model.response.prohibited

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field by its serialized name.
 */
@Keep
data class ProhibitedItemDto(
    @SerializedName("icon")
    val icon: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("tags")
    val tags: ProhibitedGoodsTagDto
)
