/*
 * Read-only record of parcel fields; every value is a String except the Int deliveryDays.
 */
package com.elmelix.meesthome.domain.model

import androidx.annotation.Keep

@Keep
data class SharingDataModel(
    val parcelTackNumber: String,
    val statusCode: String,
    val deliveryDays: Int,
    val parcelDeliveryDate: String,
    val parcelFrom: String,
    val parcelTo: String,
    val parcelId: String
)
