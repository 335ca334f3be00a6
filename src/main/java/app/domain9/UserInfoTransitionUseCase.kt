/*
 * Builds a UserInfoTransitionModel from the preference store. The user's country code is looked up
 * among the available countries, and the carrier comes from the default entry of the stored
 * country's carrier info.
 */
package app.domain9

import com.elmelix.meesthome.domain.model.UserInfoTransitionModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class UserInfoTransitionUseCase(
    val repository: HomeRepository,
) : BaseUseCase<UserInfoTransitionModel>() {
    public override suspend fun executeOnBackground(): UserInfoTransitionModel {
        val localPrefs = repository.preferenceStore
        val userData = localPrefs.getUser()
        val countryList = localPrefs.getAvailableCountries()
        val countryData = localPrefs.getCountry()
        val currentCountryRegion = countryList
            .find { it.code == userData?.country }
        val carrierInfoList = countryData?.carrierInfo
        // A missing postal code becomes empty. If there is no carrier info or no default entry,
        // the carrier falls back to "meest".
        return UserInfoTransitionModel(
            countryCode = currentCountryRegion?.code ?: "",
            countryEmoji = currentCountryRegion?.emojiCode ?: "",
            postalCode = userData?.address?.postCode ?: "",
            countryName = currentCountryRegion?.localizedName ?: "",
            carrier = carrierInfoList?.find { it.default }?.slug
                ?: "meest",
        )
    }
}
