/*
 * Wraps one timezone string, which Gson writes under the key timezone in a request body.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.pickUpWindows

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class PickUpWindowsRequestBody(
    @field:FieldName("timezone")
    val timezone: String
)
