/*
 * Holds an optional delivery time title and details text; both are nullable, so either may be
 * absent from the response.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class StaticDeliveryTimeDto(
    @FieldName("delivery_time_title")
    val deliveryTimeTitle: String?,

    @FieldName("delivery_time_details")
    val deliveryTimeDetails: String?
)
