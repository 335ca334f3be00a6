package com.bumptech.glide

import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import java.util.Locale

// Prices with two decimals and the currency symbol; UAH puts the symbol after the amount, as
// ParcelMapper.formatPositivePrice does. A missing currency prints the bare amount.
fun Double.formatPrice(currency: CurrencyTypes?): String {
    // Locale.US keeps a dot separator while rounding to two places, e.g. 12.5 gives "12.50".
    val amount = String.format(Locale.US, "%.2f", this)
    return when (currency) {
        null -> amount
        CurrencyTypes.UAH -> "$amount ${currency.currencySymbol}"
        else -> "${currency.currencySymbol} $amount"
    }
}

// A discount is shown as a positive amount, with a leading minus when withMinus is set.
fun Double.formatDiscountPrice(currency: CurrencyTypes?, withMinus: Boolean): String {
    // abs makes -3.0 and 3.0 print alike, so the sign comes only from withMinus.
    val price = Math.abs(this).formatPrice(currency)
    return if (withMinus) "-$price" else price
}

// Sizes and weights are kept as text; an empty or unreadable value counts as 0.0.
fun String.toDoubleValue(): Double = replace(',', '.').toDoubleOrNull() ?: 0.0
