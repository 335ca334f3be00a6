/*
 * Declares the signed-in user's settings operations, each a suspend call whose ResultObject the
 * caller must check.
 */
package repository

import com.elmelix.meestcore.data.network.ResultObject

/**
 * Profile, location, address, password and phone settings of the signed-in user; every call
 * answers with a SuccessResult or an ErrorResult.
 */
interface SettingsRepository {

    suspend fun getUserAddresses(): ResultObject

    /**
     * measures is passed as an Int code next to the language and currency strings.
     */
    suspend fun updateLocation(language: String, currency: String, measures: Int): ResultObject

    /**
     * Only apartment is optional; every other address part is required.
     */
    suspend fun updateMyAddress(
        street: String,
        houseNumber: String,
        apartment: String?,
        postCode: String,
        city: String,
        localizedName: String,
        regionName: String
    ): ResultObject

    suspend fun writeUserData(): ResultObject

    /**
     * Only middleName may be null.
     */
    suspend fun updatePersonalData(firstName: String, lastName: String, middleName: String?): ResultObject

    suspend fun deleteUserAccount(): ResultObject

    /**
     * currentPassword may be null, while the new password and its confirmation are required.
     */
    suspend fun changePassword(currentPassword: String?, newPassword: String, confirmPassword: String): ResultObject

    suspend fun storeAvailableCountries(): ResultObject

    /**
     * Takes the phone both raw, with its country code, and as already formatted text.
     */
    suspend fun updateUserPhone(phone: String, countryCode: String, formattedUserPhone: String): ResultObject

    /**
     * The parameter order differs from updateUserPhone: here the country code comes first.
     */
    suspend fun verifyPhone(countryCode: String, phoneNumber: String, verificationCode: String): ResultObject

    suspend fun getLanguageList(): ResultObject

    suspend fun getAvailableCurrency(): ResultObject

    suspend fun getAvailableCountries(): ResultObject

    suspend fun getAvailableCountryEntities(): ResultObject
}
