package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for Item Additional Fields
 */
@Keep
data class ParcelItemAdditionalFieldsDTO(
    @SerializedName("imei")
    val imei: List<String>
)
