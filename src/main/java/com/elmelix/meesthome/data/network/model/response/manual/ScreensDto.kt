/*
 * Models one tutorial screen, with its image URL, title, description and button label, as Gson
 * maps each snake_case JSON key.
 */
package com.elmelix.meesthome.data.network.model.response.manual

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * TutorialDto keeps these in the order of the JSON array.
 */
@Keep
data class ScreensDto(
    @SerializedName("screen_name")
    val screenName: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("button_text")
    val buttonText: String
)
