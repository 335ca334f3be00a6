package app.domain9

import com.elmelix.meesthome.domain.model.UserInfoTransitionModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class UserInfoTransitionUseCase(
    val repository: HomeRepository,
) : BaseUseCase<Unit, UserInfoTransitionModel>() {
    override suspend fun executeOnBackground(): UserInfoTransitionModel {
        val localPrefs = repository.getLocalPrefs()
        val userData = localPrefs.user
        val countryList = localPrefs.availableCountries
        val countryData = localPrefs.country
        // No match, or no user, leaves code, emoji and localized name as empty strings.
        val currentCountryRegion = countryList
            .find { it.code == userData?.country }
        val carrierInfoList = countryData?.carrierInfo
        return UserInfoTransitionModel(
            countryCode = currentCountryRegion?.code ?: "",
            countryEmoji = currentCountryRegion?.emojiCode ?: "",
            postCode = userData?.address?.postCode ?: "",
            countryLocalizedName = currentCountryRegion?.localizedName ?: "",
            currentProvider = carrierInfoList?.find { it.default }?.slug
                ?: "meest",
        )
    }
}
