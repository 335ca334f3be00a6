/*
 * Enumerates nine currencies, each pairing a display label (symbol then code), a three-letter code
 * and a short symbol. @Keep keeps this enum from being removed or renamed when the code is shrunk.
 */
package com.elmelix.meestcore.domain.model.currency

import androidx.annotation.Keep

@Keep
enum class CurrencyTypes(
    val currency: String,
    val code: String,
    val currencySymbol: String,
) {

    USD(
        currency = "$ USD",
        code = "USD",
        currencySymbol = "$"
    ),

    /**
     * This label starts with "$", as USD's does, while currencySymbol is "C$", so the label's
     * symbol and currencySymbol differ here.
     */
    CAD(
        currency = "$ CAD",
        code = "CAD",
        currencySymbol = "C$"
    ),

    UAH(
        currency = "₴ UAH",
        code = "UAH",
        currencySymbol = "₴"
    ),

    PLN(
        currency = "zł PLN",
        code = "PLN",
        currencySymbol = "zł"
    ),

    EUR(
        currency = "€ EUR",
        code = "EUR",
        currencySymbol = "€"
    ),

    KZT(
        currency = "₸ KZT",
        code = "KZT",
        currencySymbol = "₸"
    ),

    AZN(
        currency = "₼ AZN",
        code = "AZN",
        currencySymbol = "₼"
    ),

    UZS(
        currency = "сўм UZS",
        code = "UZS",
        currencySymbol = "сўм"
    ),

    GBP(
        currency = "£ GBP",
        code = "GBP",
        currencySymbol = "£"
    );

    companion object

}
