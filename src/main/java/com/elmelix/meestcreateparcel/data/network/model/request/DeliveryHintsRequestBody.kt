/*
 * Request body that Gson serializes into a JSON object with departure and destination keys.
 */
package com.elmelix.meestcreateparcel.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DeliveryHintsRequestBody(
    @b_2("departure")
    val departure: String?,
    @b_2("destination")
    val destination: String?,
)
