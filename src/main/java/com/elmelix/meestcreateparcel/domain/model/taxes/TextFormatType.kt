/*
 * Marks content as image or text. Gson maps the JSON strings "image" and "text" to these
 * constants.
 */
package com.elmelix.meestcreateparcel.domain.model.taxes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class TextFormatType(val type: String) {
    @SerializedName("image")
    IMAGE("image"),
    @SerializedName("text")
    TEXT("text")
}
