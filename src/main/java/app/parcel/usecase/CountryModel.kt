/*
 * Reads the stored user from prefs and maps its currency code through CurrencyLookup.fromCode. The
 * USD code is substituted before the lookup, so the lookup always receives a code.
 */
package app.parcel.usecase

import app.currency.CurrencyLookup
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.useCase.BaseUseCase

/**
 * The signed-in user's currency; a user without one, or no user, gets USD.
 */
class CountryModel(
    private val prefs: LocalPrefsStore
) : BaseUseCase<CurrencyTypes>() {

    override suspend fun executeOnBackground(): CurrencyTypes =
        CurrencyLookup.fromCode(prefs.getUser()?.currency ?: CurrencyTypes.USD.code)
}
