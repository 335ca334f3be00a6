/*
 * Implements the settings repository over the profile, core and phone HTTP APIs and a local
 * preferences store. Most methods send one request and check isSuccessful. They turn the body's
 * user and gup into a user entity through UserMapper, save it, and wrap a UI model in
 * SuccessResult; the list getters make no request at all. Unsuccessful responses mostly go to
 * ErrorResultMapper, while a successful response with no data gives an ErrorResult with the
 * generic something-went-wrong string. The preferences store is the shared state: later reads such
 * as storeAvailableCountries and updateMyAddress depend on the user and country lists saved by
 * earlier calls.
 */
package com.elmelix.meestsettings.data.repository

import app.account.UserMapper
import app.network.api.CoreApiService
import app.domain6.CountryPickUpMapper
import repository.SettingsRepository
import app.settings.network.PhoneApi
import app.settings.network.ProfileApi
import app.domain3.LocalPrefsStore
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.locale.AppLanguage
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.response.user.AddressDto
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.data.network.model.request.ChangePasswordRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdateLocationSettingsRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdateMyAddressRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdatePersonalDataRequestBody
import com.elmelix.meestsettings.data.network.model.request.UpdatePhoneRequestBody
import com.elmelix.meestsettings.data.network.model.request.VerifyPhoneRequestBody
import com.elmelix.meestsettings.domain.model.ContactInfoUi
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import com.elmelix.meestsettings.domain.model.UserAddressUi
import com.elmelix.meestsettings.domain.model.VerificationStateDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData

/**
 * Holds no data of its own; every saved value lives in preference, so one call sees what an
 * earlier call stored only through that store.
 */
class UserRepositoryImpl(
    val mapper: UserMapper,
    private val coreMapper: CountryPickUpMapper,
    private val apiService: ProfileApi,
    private val coreApiService: CoreApiService,
    val resourceProvider: ResourceProvider,
    val preference: LocalPrefsStore,
    private val phoneApiService: PhoneApi,
    private val responseErrorHandler: ErrorResultMapper
) : SettingsRepository {

    override suspend fun getUserAddresses(): ResultObject {
        val response = apiService.getUserAddresses()
        // A successful answer with no body or no data yields an empty list rather than an error;
        // only an unsuccessful response goes to the error mapper.
        return if (response.isSuccessful) {
            // The saved addresses of the answer's body become list rows: the full address is the
            // title, street with building and apartment the first line, city, region and post code
            // the second; the first address is the default one
            val addresses = response.body()?.data.orEmpty()
            SuccessResult(addresses.mapIndexed { index, address -> toUserAddressUi(index, address) })
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Sends the new language, currency and measure setting. It then refreshes the stored auth
     * country and user from the answer and returns the location data built from the saved user.
     */
    override suspend fun updateLocation(
        language: String,
        currency: String,
        measures: Int
    ): ResultObject {
        val request = UpdateLocationSettingsRequestBody(
            lang = language,
            currency = currency,
            measures = measures
        )

        val response = apiService.updateLocationSettings(request)
        if (response.isSuccessful) {
            val data = response.body()?.data
            if (data != null) {

                val prevAuthCountry = preference.getAuthCountry()
                if (prevAuthCountry != null) {
                    // The auth country is saved again with its code unchanged and any null
                    // privacy, terms or delivery link replaced by an empty string; with no stored
                    // auth country this step is skipped.
                    val updateAuthCountry = prevAuthCountry.copy(
                        countryCode = prevAuthCountry.countryCode,
                        privacyPolicyLink = prevAuthCountry.privacyPolicyLink.orEmpty(),
                        termsOfUseLink = prevAuthCountry.termsOfUseLink.orEmpty(),
                        deliveryRulesLink = prevAuthCountry.deliveryRulesLink.orEmpty()
                    )
                    preference.saveAuthCountry(updateAuthCountry)
                }

                val userDto = data.user
                val lang = data.gup
                val userEntity = mapper.toUserEntity(lang, userDto)


                // The comparison must read the stored user before saveUser overwrites it, since
                // afterwards it would hold the new language. With no stored user, or a stored user
                // whose lang is null, the flag stays true and no reload happens.
                var isLangsEqual = true

                preference.getUser()?.let {
                    if (it.lang?.equals(language, ignoreCase = true) == false) {
                        isLangsEqual = false
                    }
                }

                // Saving before the reload matters, because storeAvailableCountries reads the user
                // from preference to pick the current country.
                preference.saveUser(userEntity)
                // The country list is reloaded when the stored language differs from the new one
                if (!isLangsEqual) {
                    // The reload's result is ignored, so a failed reload still lets this method
                    // report success.
                    storeAvailableCountries()
                }

                return SuccessResult(mapper.toLocationData(userEntity))
            } else {
                return ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
            }
        } else return responseErrorHandler.mapFailure(response)
    }

    override suspend fun updateMyAddress(
        street: String,
        houseNumber: String,
        apartment: String?,
        postCode: String,
        city: String,
        localizedName: String,
        regionName: String
    ): ResultObject {
        // Maps the chosen localized country name back to its code through the cached country list;
        // with no match, or an empty list, the code is null and is sent as null.
        val countryCode =
            preference.getAvailableCountries()
                .firstOrNull { it.localizedName == localizedName }?.code

        val request = UpdateMyAddressRequestBody(
            street = street,
            building = houseNumber,
            apartment = apartment,
            postCode = postCode,
            city = city,
            country = countryCode,
            region = regionName
        )
        val response =
            apiService.updateUserAddress(request)
        return if (response.isSuccessful) {
            val data = response.body()?.data
            val country = preference.getCountry()
            // Both the answer's data and a stored country are needed; if either is missing,
            // nothing is saved locally and the generic error is returned.
            if (data != null && country != null) {
                // The auth country takes the new code, or keeps its own when the lookup above
                // found none.
                preference.getAuthCountry()?.let { authCountry ->
                    preference.saveAuthCountry(
                        authCountry.copy(countryCode = countryCode ?: authCountry.countryCode)
                    )
                }
                val userDto = data.user
                val lang = data.gup
                val userEntity = mapper.toUserEntity(lang, userDto)
                preference.saveUser(userEntity)
                // The address view is built from the user just saved, the cached country list and
                // the stored country.
                SuccessResult(
                    mapper.toAccountSettingsAddress(
                        userEntity,
                        preference.getAvailableCountries(),
                        country
                    )
                )
            } else {
                ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
            }
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Pulls the full profile and overwrites the stored user. Callers get only Unit, so they must
     * read the user from preference afterwards.
     */
    override suspend fun writeUserData(): ResultObject {
        val response = coreApiService.getProfile()

        if (response.isSuccessful) {
            val data = response.body()?.data

            if (data != null) {
                val userDto = data.user
                val lang = data.gup
                val userEntity = mapper.toUserEntity(lang, userDto)
                preference.saveUser(userEntity)
                return SuccessResult(Unit)
            } else {
                return ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
            }

        } else {
            return responseErrorHandler.mapFailure(response)
        }
    }

    override suspend fun updatePersonalData(
        firstName: String,
        lastName: String,
        middleName: String?
    ): ResultObject {
        // The itn is always sent as null, so this request only carries the three name fields.
        val request = UpdatePersonalDataRequestBody(
            firstName = firstName,
            lastName = lastName,
            middleName = middleName,
            itn = null
        )

        val response = apiService.updatePersonalData(request)
        if (response.isSuccessful) {
            val data = response.body()?.data
            if (data != null) {
                val lang = data.gup
                val user = data.user
                val userEntity = mapper.toUserEntity(lang, user)
                preference.saveUser(userEntity)

                // The returned names come from the saved entity, so they show what the server
                // answered, not the arguments as passed.
                return SuccessResult(
                    PersonalDataUi(
                        firstName = userEntity.firstName,
                        lastName = userEntity.lastName,
                        middleName = userEntity.middleName
                    )
                )
            } else {
                return ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
            }
        } else return responseErrorHandler.mapFailure(response)
    }

    override suspend fun deleteUserAccount(): ResultObject {
        val response = apiService.getProfile()
        return if (response.isSuccessful) SuccessResult(Unit)
        else responseErrorHandler.mapFailure(response)
    }

    /**
     * The current password may be null and is passed through as it is; nothing is stored locally
     * on success.
     */
    override suspend fun changePassword(
        currentPassword: String?,
        newPassword: String,
        confirmPassword: String
    ): ResultObject {
        val request = ChangePasswordRequestBody(
            oldPassword = currentPassword,
            password = newPassword,
            confirmPassword = confirmPassword
        )

        val response = apiService.updatePassword(request)
        return if (response.isSuccessful) {
            SuccessResult(Unit)
        } else responseErrorHandler.mapFailure(response)
    }

    /**
     * Fetches countries for the auth country's code, which is null when none is stored. It saves
     * the entry matching the stored user's country as a single entity under key4 and the mapped
     * whole list under key5, then returns that list. An unsuccessful response gives the generic
     * error instead of going through ErrorResultMapper.
     */
    override suspend fun storeAvailableCountries(): ResultObject {
        val user = preference.getUser()
        val authCountry = preference.getAuthCountry()
        val response = coreApiService.getCountries(authCountry?.countryCode)
        return if (response.isSuccessful) {
            response.body()?.data?.let { allCountries ->

                allCountries.find { it.countryCode == user?.country }?.let { currentCountry ->
                    val entity = coreMapper.toCountryEntity(currentCountry)
                    // Skipped when no user is stored or no country matches the user's country
                    // code, which leaves the earlier single entry in place.
                    preference.prefs.edit().putString(
                        "key4",
                        preference.gson.toJson(entity, CountryEntity::class.java)
                    ).apply()
                }

                val mapperAvailableCountries =
                    coreMapper.toAvailableCountries(allCountries)
                val availableCountries =
                    preference.gson.toJson(mapperAvailableCountries)
                // Written with apply(), so the in-memory preferences change at once while the
                // write to disk happens asynchronously.
                preference.prefs.edit()
                    .putString("key5", availableCountries).apply()

                SuccessResult(mapperAvailableCountries)
            } ?: ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
        } else ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
    }

    /**
     * Sends the new number and, on success, patches the stored user's phone. The country code is
     * uppercased, e.g. ua becomes UA, and the number is reduced to digits, e.g. +1 (555) 010
     * becomes 1555010.
     */
    override suspend fun updateUserPhone(
        phone: String,
        countryCode: String,
        formattedUserPhone: String
    ): ResultObject {
        val request = UpdatePhoneRequestBody(phone, countryCode)
        val response = phoneApiService.updatePhone(request)
        return if (response.isSuccessful) {
            response.body()?.data?.let {
                // A stored user without a phone keeps a null phone, since copy runs only on an
                // existing one. With no stored user nothing is saved, but success is still
                // returned.
                preference.getUser()?.let { user ->
                    val updateUser = user.copy(
                        phone = user.phone?.copy(
                            countryCode = countryCode.uppercase(),
                            phoneNumber = phone.filter(Char::isDigit)
                        )
                    )
                    preference.saveUser(updateUser)
                }

                // The countdown and tries fall back to 60 and 3 when the answer carries no
                // verification data or leaves those fields null.
                SuccessResult(
                    ContactInfoTransitionData(
                        contactInfoUi = ContactInfoUi(
                            userPhone = phone,
                            formattedPhone = phone,
                            userMail = formattedUserPhone,
                            countryIsoCode = countryCode
                        ),
                        verificationStateDataUi = VerificationStateDataUi(
                            requiresVerification = it.requiresVerification,
                            seconds = it.verificationData?.nextCallTime ?: 60,
                            tries = it.verificationData?.tries
                                ?: 3
                        )
                    )
                )
            } ?: ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
        } else responseErrorHandler.mapFailure(response)
    }

    /**
     * Confirms the code and stores the same uppercased, digits-only phone as updateUserPhone, plus
     * the verified flag from the answer.
     */
    override suspend fun verifyPhone(
        countryCode: String,
        phoneNumber: String,
        verificationCode: String
    ): ResultObject {
        val request = VerifyPhoneRequestBody(
            phoneCountryCode = countryCode,
            phone = phoneNumber,
            code = verificationCode
        )
        val response = phoneApiService.verifyPhone(request)

        return if (response.isSuccessful) {
            response.body()?.data?.let {
                // Without a stored user the verified flag is not kept locally, though success with
                // Unit is still returned.
                preference.getUser()?.let { user ->
                    val updateUser = user.copy(
                        phone = user.phone?.copy(
                            countryCode = countryCode.uppercase(),
                            phoneNumber = phoneNumber.filter(Char::isDigit)
                        ),
                        isPhoneVerified = it.phoneVerified
                    )
                    preference.saveUser(updateUser)
                }

                SuccessResult(Unit)
            } ?: ErrorResult(resourceProvider.getString(R.string.something_went_wrong))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }
    override suspend fun getLanguageList(): ResultObject {
        // The names are the app languages' display names, matched back by UpdateUserLocationsUseCase
        return SuccessResult(AppLanguage.languages.map { SelectableDataUi(resourceProvider.getString(it.langNameId)) })
    }

    override suspend fun getAvailableCurrency(): ResultObject {
        // Nine fixed currencies, kept in this order; the picker shows each one's currency string.
        val currencies = listOf(
            CurrencyTypes.USD,
            CurrencyTypes.CAD,
            CurrencyTypes.UAH,
            CurrencyTypes.PLN,
            CurrencyTypes.EUR,
            CurrencyTypes.KZT,
            CurrencyTypes.AZN,
            CurrencyTypes.UZS,
            CurrencyTypes.GBP
        )
        return SuccessResult(currencies.map { SelectableDataUi(it.currency) })
    }

    override suspend fun getAvailableCountries(): ResultObject {
        // The cached list written by storeAvailableCountries, by localized name with its flag and code
        return SuccessResult(
            preference.getAvailableCountries().map { SelectableDataUi(it.localizedName, it.emojiCode, contentExtra = it.code) }
        )
    }

    /**
     * Returns the cached entities themselves, for callers that need more than the display fields.
     */
    override suspend fun getAvailableCountryEntities(): ResultObject {
        return SuccessResult(preference.getAvailableCountries())
    }

    /**
     * Builds the row text. For example, street Main, building 5, apartment 12, city Lviv, no
     * region and post code 79000 give line1 Main 5/12 and line2 Lviv, 79000. Empty parts are
     * dropped together with their separators. The id is the list position, so ids follow the
     * server's order.
     */
    private fun toUserAddressUi(index: Int, address: AddressDto): UserAddressUi {
        val line1 = listOf(address.street, address.building).filterNot { it.isNullOrEmpty() }.joinToString(" ") +
                (address.apartment?.takeIf { it.isNotEmpty() }?.let { "/$it" } ?: "")
        val line2 = listOf(address.city, address.region, address.postCode)
            .filterNot { it.isNullOrEmpty() }
            .joinToString(", ")
        return UserAddressUi(
            id = index.toString(),
            addressTitle = address.fullAddress.orEmpty(),
            addressLine1 = line1,
            addressLine2 = line2,
            isDefault = index == 0
        )
    }
}
