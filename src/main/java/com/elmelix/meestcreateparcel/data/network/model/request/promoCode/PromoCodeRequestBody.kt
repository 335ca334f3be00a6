/*
 * Holds one promo code, which Gson writes under the lowercase JSON key promocode.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.promoCode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class PromoCodeRequestBody(
    @field:FieldName("promocode")
    val promocode: String
)
