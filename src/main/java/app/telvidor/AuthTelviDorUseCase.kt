/*
 * Builds the legal-link model from the stored auth country when run on a background call.
 */
package app.telvidor

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class AuthTelviDorUseCase(
    private val repository: CoreRepositoryImpl,
) : BaseUseCase<Any?>() {

    /**
     * Reads from the auth country; CountryTelviDorUseCase reads the selected country instead.
     */
    override suspend fun executeOnBackground(): TelviDorDataUi {
        // Each link reads getAuthCountry again, and a missing country or link yields an empty
        // string rather than null, so the model always gets three non-null strings.
        return repository.prefs.run {
            TelviDorDataUi(
                privacyPolicyLink = getAuthCountry()?.privacyPolicyLink ?: "",
                termsOfUseLink = getAuthCountry()?.termsOfUseLink ?: "",
                deliveryRulesLink = getAuthCountry()?.deliveryRulesLink ?: ""
            )
        }
    }
}
