/*
 * Carries one delivery service as Gson reads it from JSON, where only the id is declared as
 * allowed to be missing.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class ServiceDto(
    @FieldName("id")
    val id: Long?,

    @FieldName("name")
    val name: String,

    @FieldName("code")
    val code: String
)
