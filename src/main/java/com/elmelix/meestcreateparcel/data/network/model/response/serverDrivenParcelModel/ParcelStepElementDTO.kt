/*
 * Describes one step element, and elements holds child elements of the same type, so layouts nest
 * to any depth.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only content is declared non-null, and every other field is nullable.
 */
@Keep
data class ParcelStepElementDTO(
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("behavior")
    val behavior: ParcelBehaviorDTO?,
    @SerializedName("elements")
    val elements: List<ParcelStepElementDTO>?,
    @SerializedName("content")
    val content: List<ParcelStepContentDTO>,
    @SerializedName("visibility")
    val visibility: VisibilityDto?
)
