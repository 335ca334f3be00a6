/*
 * Holds one content item of a step element, where type, content and link may each arrive as null.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParcelStepContentDTO(
    @SerializedName("type")
    val type: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("link")
    val link: String?,
)
