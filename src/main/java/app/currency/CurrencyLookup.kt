/*
 * Maps a currency code string to one of nine CurrencyTypes constants by comparing it in turn with
 * each constant's code.
 */
package app.currency

import com.elmelix.meestcore.domain.model.currency.CurrencyTypes

object CurrencyLookup {
    // Unknown codes fall back to USD.
    @JvmStatic
    fun fromCode(code: String): CurrencyTypes = when (code) {
        CurrencyTypes.USD.code -> CurrencyTypes.USD
        CurrencyTypes.CAD.code -> CurrencyTypes.CAD
        CurrencyTypes.UAH.code -> CurrencyTypes.UAH
        CurrencyTypes.PLN.code -> CurrencyTypes.PLN
        CurrencyTypes.EUR.code -> CurrencyTypes.EUR
        CurrencyTypes.KZT.code -> CurrencyTypes.KZT
        CurrencyTypes.AZN.code -> CurrencyTypes.AZN
        CurrencyTypes.UZS.code -> CurrencyTypes.UZS
        CurrencyTypes.GBP.code -> CurrencyTypes.GBP
        else -> CurrencyTypes.USD
    }
}
