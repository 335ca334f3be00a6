/*
 * Keeps the local shipment-direction catalogue in step with the server and handles courier pick-up
 * windows, push-token registration and saving the user profile. Every public method is a suspend
 * function that makes one or two API calls and returns a ResultObject. A successful body with data
 * yields a SuccessResult. A successful body without data yields a generic error string. An
 * unsuccessful response goes to responseErrorHandler, except in the push-token call. The country
 * catalogue is shared state: getAllCountriesList replaces it wholesale, and
 * checkShipmentCountriesVersion decides when that is needed.
 */
package com.elmelix.meestcore.data.repository

import analytics.CompositeAnalyticsHandler
import com.elmelix.meestcore.R
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.local.model.AddressEntity
import com.elmelix.meestcore.data.local.model.PhoneEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.request.CourierPickupDto
import com.elmelix.meestcore.data.network.model.request.PickUpWindowsRequestBody
import com.elmelix.meestcore.data.network.model.request.PushRegistrationTokenRequestBody
import com.elmelix.meestcore.data.network.model.request.ShipmentDirectionsCheckRequestBody
import com.elmelix.meestcore.data.network.model.request.StorePickUpWindowsRequestBody
import com.elmelix.meestcore.data.network.model.response.user.DataDto
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.domain6.CountryPickUpMapper
import app.network.api.CoreApiService
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import app.domain3.LocalPrefsStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * analyticsManager is only a constructor parameter, so no method can reach it. prefs and
 * resourceProvider stay public vals.
 */
class CoreRepositoryImpl(
    private val apiService: CoreApiService,
    val prefs: LocalPrefsStore,
    private val shipmentDirectionsDao: ShipmentDirectionsDao,
    val resourceProvider: ResourceProvider,
    private val mapper: CountryPickUpMapper,
    private val responseErrorHandler: ErrorResultMapper,
    analyticsManager: CompositeAnalyticsHandler
) {

    /**
     * Returns true when the cached catalogue is current and false when the server reported it
     * stale.
     */
    suspend fun checkShipmentCountriesVersion(): ResultObject {
        // With no stored "key10" value, the version check is skipped. A full download is started
        // instead, and SuccessResult(true) is returned without looking at that download's result.
        if (prefs.prefs.getString("key10", null) == null) {
            getAllCountriesList()
            return SuccessResult(true)
        }
        val currentVersion = prefs.prefs.getString("key10", null)
            ?: return ErrorResult(resourceProvider.getString(R.string.error_exception), null)

        val request = ShipmentDirectionsCheckRequestBody(currentVersion)
        val response = apiService.checkShipmentDirections(request)

        if (response.isSuccessful) {
            val result = response.body()?.data
            if (result != null) {
                // A true status means nothing is reloaded.
                if (result.checkingStatus) {
                    return SuccessResult(result.checkingStatus)
                } else {
                    // A false status triggers a full reload. The false status itself is returned,
                    // not the reload's ResultObject, so a failed reload still looks like a success
                    // here.
                    getAllCountriesList()
                    return SuccessResult(result.checkingStatus)
                }
            } else {
                return ErrorResult(resourceProvider.getString(R.string.error_exception), null)
            }
        } else {
            return responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Downloads the whole direction catalogue, stores its version in prefs and then replaces every
     * shipment-direction table in a single DAO call.
     */
    suspend fun getAllCountriesList(): ResultObject {

        val response = apiService.getDirectionsList()
        return if (response.isSuccessful) {
            val result = response.body()?.data
            if (result != null) {

                // The version is written before the tables are replaced, so it is already saved
                // when replaceAll runs.
                prefs.setShipmentDirectionsVersion(result.version)

                // Positional destructuring: the five names take the mapper result's components in
                // declaration order. Reordering that result type would silently swap these
                // arguments.
                val (directionCountries, senderPinned, receiverPinned, defaultSettings, settings) =
                    mapper.toShipmentDirectionsEntity(result)

                // replaceAll receives all five collections together, so the DAO replaces every
                // table in the catalogue at once rather than merging.
                shipmentDirectionsDao.replaceAll(
                    directionCountries,
                    senderPinned,
                    receiverPinned,
                    defaultSettings,
                    settings
                )
                SuccessResult(Unit)
            } else {
                ErrorResult(resourceProvider.getString(R.string.error_exception), null)
            }
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Fetches the available courier windows for one saved pick-up address and maps them to UI
     * data, with resourceProvider supplying display strings.
     */
    suspend fun getPickUpWindows(pickUpAddressId: Long): ResultObject {

        // Device time zone as formatted by "z", without the "GMT" prefix
        val timeZoneID =
            SimpleDateFormat("z", Locale.getDefault())
                .format(Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time)
                .replace("GMT", "")

        // With pattern "z", SimpleDateFormat prints a short zone name when one exists, for example
        // "EET", and that passes through unchanged. Otherwise it prints an offset such as
        // "GMT+02:00", which becomes "+02:00" here, so the server can receive either form.
        val request = PickUpWindowsRequestBody(timezone = timeZoneID)

        val response = apiService.getPickUpWindows(pickUpAddressId, request)
        if (response.isSuccessful) {
            val result = response.body()?.data

            if (result != null) {
                val resultUI = mapper.toPickUpData(result, resourceProvider)
                return SuccessResult(resultUI)
            } else {
                return ErrorResult(resourceProvider.getString(R.string.error_exception), null)
            }
        } else {
            return responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * The token is only sent when a user token is stored in prefs. Without one, an error is
     * returned and no request is made.
     */
    suspend fun sendPushRegistrationToken(token: String): ResultObject {

        if (prefs.prefs
                .getString("meest_com_user_token_key", null) != null
        ) {

            val request = PushRegistrationTokenRequestBody(token = token)
            val response = apiService.registerPushToken(params = request)

            return if (response.isSuccessful) {
                SuccessResult(Unit)
            } else {
                // Unlike the other methods, a failed response is not passed to
                // responseErrorHandler. Its HTTP status message becomes the error text.
                ErrorResult(response.message(), null)
            }
        } else {
            return ErrorResult(resourceProvider.getString(R.string.error_exception), null)
        }

    }

    /**
     * Books one window on a date for the given address, using the same time-zone string as
     * getPickUpWindows. The result carries the link the server returns.
     */
    suspend fun storePickUpWindows(
        pickUpAddressId: Long,
        startTime1: String,
        endTime1: String,
        date: String
    ): ResultObject {

        // Device time zone as formatted by "z", without the "GMT" prefix
        val timeZoneID =
            SimpleDateFormat("z", Locale.getDefault())
                .format(Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time)
                .replace("GMT", "")

        val pickUpDto = CourierPickupDto(
            from = startTime1,
            to = endTime1,
            date = date,
            timezone = timeZoneID
        )
        val requestBody = StorePickUpWindowsRequestBody(courierPickup = pickUpDto)
        val response = apiService.storePickUpWindows(pickUpAddressId, requestBody)
        if (response.isSuccessful) {
            val result = response.body()?.data
            // A successful response without a link counts as an error, like a missing body.
            if (result?.link != null) {
                return SuccessResult(result.link!!)
            } else {
                return ErrorResult(resourceProvider.getString(R.string.error_exception), null)
            }
        } else {
            return responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Fetches the profile, turns it into a UserEntity and saves it to prefs. It returns the user's
     * lang so the caller can apply the language.
     */
    suspend fun writeUserData(): ResultObject {
        val response = apiService.getProfile()
        return if (response.isSuccessful) {
            response.body()?.let { body ->
                val dto = body.data as DataDto
                val userEntity = dto.user.run {
                    // False when any reason in the list mentions "PASSWORD"
                    val resetRequired = dto.gup?.resetContent?.let { reasons ->
                        !reasons.any { it.contains("PASSWORD") }
                    } ?: true

                    // Missing name parts and phone fields become empty strings. A missing address
                    // still yields an AddressEntity whose fields are all null apart from country,
                    // which comes from the user.
                    UserEntity(
                        id = id,
                        firstName = firstName.orEmpty(),
                        lastName = lastName.orEmpty(),
                        middleName = middleName.orEmpty(),
                        email = email,
                        phone = PhoneEntity(
                            countryCode = phone?.countryCode.orEmpty(),
                            phoneNumber = phone?.phoneNumber.orEmpty()
                        ),
                        firebaseUid = firebaseUid,
                        locale = locale,
                        lang = lang,
                        country = country,
                        currency = currency,
                        measures = measures,
                        address = AddressEntity(
                            fullAddress = address?.fullAddress,
                            postCode = address?.postCode,
                            region = address?.region,
                            city = address?.city,
                            street = address?.street,
                            building = address?.building,
                            section = address?.section,
                            apartment = address?.apartment,
                            buzzCode = address?.buzzCode,
                            note = address?.note,
                            country = country
                        ),
                        createdAt = createdAt,
                        updatedAt = updatedAt,
                        isPhoneVerified = phoneVerified,
                        hasNewNotifications = hasNewNotifications,
                        hasOldPassword = resetRequired
                    )
                }
                // The profile is saved before the result is built, so the stored user is already
                // updated when the caller sees the returned lang.
                prefs.saveUser(userEntity)
                SuccessResult(userEntity.lang)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_exception), null)

        } else {
            responseErrorHandler.mapFailure(response)
        }
    }
}
