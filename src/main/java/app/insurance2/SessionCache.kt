/*
 * Formats amount as a price in currencyType. Both properties must be set before execution or it
 * fails with IllegalStateException, and an amount of exactly 0.0 yields an empty string instead of
 * a formatted zero.
 */
package app.insurance2

import com.bumptech.glide.formatPrice
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class SessionCache : BaseUseCase<String?>() {
    var currencyType: CurrencyTypes? = null
    var amount: Double? = null

    override suspend fun executeOnBackground(): String {
        val currencyValue = currencyType ?: error("Required value was null.")
        val amountValue = amount ?: error("Required value was null.")
        return if (amountValue != 0.0) {
            amountValue.formatPrice(currencyValue)
        } else {
            ""
        }
    }
}
