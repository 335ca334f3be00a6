/*
 * Parcelable price entry pairing a price string with a Double value, while textColor defaults to
 * null when omitted.
 */
package com.elmelix.meesthome.domain.model.price

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PriceUIModel (
    val title:String,
    val price:String,
    val priceValue:Double,
    val type:String,
    val textColor: Int? = null
): Parcelable
