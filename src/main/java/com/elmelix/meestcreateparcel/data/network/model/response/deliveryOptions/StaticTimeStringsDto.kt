/*
 * Holds optional text for each transport key (air, sea, expedited, car, undefined), read by Gson
 * from JSON; any missing key stays null.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class StaticTimeStringsDto(
    @FieldName("air")
    val air: String?,

    @FieldName("sea")
    val sea: String?,

    @FieldName("expedited")
    val expedited: String?,

    @FieldName("car")
    val car: String?,

    @FieldName("undefined")
    val undefined: String?
)
