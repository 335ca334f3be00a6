/*
 * Assembles the profile screen model from the user, country and available countries held in
 * preferences. The name parts, the contact details with an internationally formatted phone number,
 * the location data, the address and the biometrics flag are combined into one UserDataUi. The
 * repository must be a UserRepositoryImpl. The call throws when either the user or the country is
 * missing.
 */
package account

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.data.repository.UserRepositoryImpl
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestsettings.domain.model.UserDataUi
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import repository.SettingsRepository

class GetUserDataUseCase(
    private val repository: SettingsRepository,
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground(): UserDataUi {
        with((repository as UserRepositoryImpl)) {
            with(preference) {
                val userEntity = getUser()
                val country = getCountry()

                // Both values feed the address mapping below, so the use case fails with a
                // localized message instead of returning partial data.
                if (userEntity == null || country == null) {
                    throw Exception(resourceProvider.getString(2131886134))
                }

                val countries = getAvailableCountries()

                // Biometrics count as disabled when this preference key has never been written.
                val isBiometricsEnabled = prefs
                    .getBoolean("app_active_biometrics_key", false)

                val hasOldPassword = userEntity.hasOldPassword

                val personalData = PersonalDataUi(
                    userEntity.firstName,
                    userEntity.lastName,
                    userEntity.middleName
                )

                val phoneNumberHelper = mapper.phoneNumberHelper
                // The result of format on the raw number is passed as the region code to parse; a
                // missing phone is treated as an empty string in both calls.
                val regionCode = phoneNumberHelper.format(userEntity.phone?.phoneNumber ?: "")
                val phoneNumber = phoneNumberHelper.parse(userEntity.phone?.phoneNumber ?: "", regionCode)
                // A number that cannot be formatted is shown as empty
                val formattedPhone = try {
                    phoneNumberHelper.phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                } catch (e: Exception) {
                    null
                }

                // Keeps both the raw stored number and the formatted one; every missing value
                // becomes an empty string.
                val contactInfo = ContactInfoUi(
                    userEntity.phone?.phoneNumber ?: "",
                    formattedPhone ?: "",
                    userEntity.email ?: "",
                    userEntity.phone?.countryCode ?: ""
                )

                return UserDataUi(
                    personalData,
                    contactInfo,
                    mapper.toLocationData(userEntity),
                    mapper.toAccountSettingsAddress(userEntity, countries, country),
                    isBiometricsEnabled,
                    hasOldPassword
                )
            }
        }
    }
}
