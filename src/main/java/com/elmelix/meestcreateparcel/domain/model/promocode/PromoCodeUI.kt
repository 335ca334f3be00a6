/*
 * Carries one promo code with its id, numeric discount and discount text.
 */
package com.elmelix.meestcreateparcel.domain.model.promocode

import androidx.annotation.Keep

@Keep
data class PromoCodeUI(
    val id: Long,
    val code: String,
    val discount: Double,
    val discountText: String
)
