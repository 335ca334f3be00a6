/*
 * Describes one step from JSON: its name, its type, a list of element trees and an untyped,
 * nullable validation value.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills screenNumber from the JSON key number.
 */
@Keep
data class ParcelStepDTO(
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("elements")
    val elements: List<ParcelStepElementDTO>,
    @SerializedName("validation")
    val validation: Any?,
    @SerializedName("number")
    val screenNumber: Long,
)
