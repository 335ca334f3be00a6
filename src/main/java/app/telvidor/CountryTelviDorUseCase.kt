/*
 * Builds the same three legal links as the auth variant, but from the selected country's links
 * object.
 */
package app.telvidor

import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class CountryTelviDorUseCase(
    private val repository: CoreRepositoryImpl,
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): TelviDorDataUi {
        // A null country, links object or individual link becomes an empty string.
        return repository.prefs.run {
            TelviDorDataUi(
                privacyPolicyLink = getCountry()?.links?.privacyLink ?: "",
                termsOfUseLink = getCountry()?.links?.termsOfUseLink ?: "",
                deliveryRulesLink = getCountry()?.links?.deliveryRules ?: ""
            )
        }
    }
}
