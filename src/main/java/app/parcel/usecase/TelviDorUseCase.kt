/*
 * Gathers the legal document links for the stored parcel's origin country. It finds the available
 * country whose code matches countryFromCode, ignoring case. From that country it copies the
 * privacy policy, terms of use and delivery rules links.
 */
package app.parcel.usecase

import com.elmelix.meestcore.domain.model.telviDor.TelviDorDataUi
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class TelviDorUseCase(
    private val repository: ParcelRepository,
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): TelviDorDataUi {
        val source = repository as CreateParcelRepositoryImpl
        val loadedParcel = source.parcelPrefs.loadParcel()
        val code =
            source.prefs.getAvailableCountries().find {
                it.code.equals(loadedParcel?.selectedCountriesData?.countryFromCode, ignoreCase = true)
            }

        // With no stored parcel, no origin code or no matching country, all three links become
        // empty strings.
        return TelviDorDataUi(
            privacyPolicyLink = code?.privacyPolicyLink.orEmpty(),
            termsOfUseLink = code?.termsOfUseLink.orEmpty(),
            deliveryRulesLink = code?.deliveryRulesLink.orEmpty(),
        )
    }
}
