/*
 * Enumerates the kinds of price details, each paired with the lowercase snake_case code string
 * stored in apiCodeType.
 */
package com.elmelix.meestcore.data.local.model.priceTypes

import androidx.annotation.Keep

@Keep
enum class PriceDetailsType(val apiCodeType: String) {
    FIRST_MILE(apiCodeType = "first_mile"),
    LAST_MILE(apiCodeType = "last_mile"),
    INSURANCE(apiCodeType = "insurance"),
    PROMO(apiCodeType = "promo"),
    TAXES(apiCodeType = "taxes")
}
