/*
 * Models one banner that Gson reads from JSON, with each property bound to its snake_case key
 * through SerializedName and separate image URLs for mobile and desktop.
 */
package com.elmelix.meesthome.data.network.model.response.banners

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from stripping the fields Gson fills by reflection.
 */
@Keep
data class BannerDto(
    @SerializedName("font_color")
    val fontColor: String,
    @SerializedName("mobile_image_url")
    val mobileImageUrl: String,
    @SerializedName("desktop_image_url")
    val desktopImageUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("button_text")
    val buttonText: String,
    @SerializedName("button_url")
    val buttonUrl: String,
    @SerializedName("type")
    val type: String
)
