/*
 * Holds a parcel's total weight, length, width and height as strings.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

@Keep
data class ParcelDimensEntity(
    val totalWeight: String,
    val length: String,
    val width: String,
    val height: String
){
    companion object
}
