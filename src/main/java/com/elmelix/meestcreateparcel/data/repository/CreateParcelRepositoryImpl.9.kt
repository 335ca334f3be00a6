package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import com.bumptech.glide.toDoubleValue
import com.google.gson.internal.LinkedTreeMap
import com.elmelix.meestcore.common.exceptions.NoDeliveryLimitationsException
import com.elmelix.meestcore.common.exceptions.NoDeliveryOptionsException
import com.elmelix.meestcore.common.exceptions.model.NoDeliveryLimitationsErrorDto
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.BaseErrorResponse
import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.network.model.request.ExpectRouteRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryLimit.DeliveryLimitRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.GetDeliveryOptionRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.promoCode.PromoCodeRequestBody
import com.elmelix.meestcreateparcel.domain.model.country.CountriesDataUi
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import app.network.api.CoreApiService
import app.country.CountryRegistry
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import jsonutil.JsonMapper
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import api.ParcelApi
import app.domain6.CountryPickUpMapper
import app.domain3.LocalPrefsStore
import repositories.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult

class CreateParcelRepositoryImpl constructor(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val analyticsTracker: CountryPickUpMapper,
    private val deliveryMapper: GoodsRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val analyticsTracker2: CompositeAnalyticsHandler,
) : ParcelRepository {

    override suspend fun getDeliveryLimits(deliveryLimitRequestBody: DeliveryLimitRequestBody): ResultObject {
        val remoteResult = remoteApi.getDeliveryLimits(deliveryLimitRequestBody)
        // 2. Handle error cases
        return if (!remoteResult.raw.isSuccessful()) {
            var exception: NoDeliveryLimitationsException? = null
            // Only a 422 response is parsed into a typed exception; every other failure goes to
            // mapError with a null exception.
            if( remoteResult.raw.code == 422){
                val typeError = errorMapper.gson.fromJson(
                    BaseErrorResponse::class.java, remoteResult.errorBody?.string()) as BaseErrorResponse<LinkedTreeMap<String,Any>>?
                typeError?.data?.let { data ->
                    val message = typeError.message
                    // The error data arrives as a generic map, so it is turned back into a JSON
                    // tree and then read as the typed DTO.
                    val gson = JsonMapper()
                    val jsonElement = gson.toJsonTree(data)
                    val parcelInfoDto = gson.fromJson(jsonElement.toJsonString(), NoDeliveryLimitationsErrorDto::class.java)
                    exception = NoDeliveryLimitationsException(
                        message,
                        parcelInfoDto
                    )
                }
            }
            // The exception stays null when the 422 body is empty, unparsable or has no data, and
            // mapError then gets no typed cause.
            errorMapper.mapError(remoteResult, exception)
        } else {
            // 3. Validate and map successful response
            remoteResult.body?.let { response ->
                val data = response.data
                var deliveryLimitsUI = DeliveryLimitsUI(
                    minInsurance = data.minInsurance,
                    maxWeight = data.maxWeight,
                    maxVolWeight = data.maxVolWeight,
                    maxSide = data.maxSide,
                )
               // A successful response with an empty body falls through to the generic data error
               // rather than a success.
               SuccessResult(deliveryLimitsUI)
            } ?: ErrorResult(resourceProvider.getString(R.string.data_error), errorId = null)
        }
    }



    override suspend fun getCountriesData(): ResultObject {
        val parcelModel = parcelLocalDataSource.loadParcel()

        // Falls back from the stored parcel's origin, to the user's country, to the registry
        // default, so this value is never null.
        val countryFrom = parcelModel?.selectedCountriesData?.countryFromCode
            ?: userSession.getCountry()?.countryCode
            ?: CountryRegistry.DEFAULT_COUNTRY.code

        // Any failure while reading the local tables still yields a success carrying the resolved
        // origin and an empty country list, so the screen never sees an error here.
        return try {
            // Room runs the whole DB query on its own thread
            val countries = cacheSource
                .allCountriesOrderedBySenderPriority()

            // Settings are grouped per country code so the mapper can look up all settings for one
            // country in a single step.
            val settingsByIso = cacheSource
                .getAllSettings()
                .groupBy { it.countryCode  }

            SuccessResult(
                mapper.toCountriesData(
                    countries = countries,
                    settingsByIso = settingsByIso,
                    countryFrom = countryFrom,
                    senderCount = cacheSource.getPinnedCountries().size,
                )
            )

        } catch (t: Exception) {
            SuccessResult(
                data = CountriesDataUi(
                    selectedCountryCountryCode = countryFrom,
                    countries = emptyList(),
                ),
            )
        }
    }
    
    /**
     * Get user's currency from local preferences
     */
    private fun getUserCurrency(): CurrencyTypes {
        val user = userSession.getUser()
        // A user with no stored currency, or no user at all, is treated as USD.
        val currency = user?.currency ?: CurrencyTypes.USD.code
        return CurrencyTypes.fromCode(currency)
    }
    
    override suspend fun getDeliveryOptions(): ResultObject {
        // Throws IllegalStateException when no parcel is stored, so callers must have saved a
        // parcel before asking for delivery options.
        val parcelModel = checkNotNull(parcelLocalDataSource.loadParcel())

        val request = GetDeliveryOptionRequestBody(
            countryFromIso = parcelModel.selectedCountriesData.countryFromCode,
            countryFromZip = parcelModel.selectedCountriesData.countryFromZip,
            countryToIso = parcelModel.selectedCountriesData.countryToCode,
            countryToZip = parcelModel.selectedCountriesData.countryToZip.ifEmpty { null },
            totalWeight = parcelModel.dimens.totalWeight.toDoubleValue(),
            length = parcelModel.dimens.length.toDoubleValue(),
            width = parcelModel.dimens.width.toDoubleValue(),
            height = parcelModel.dimens.height.toDoubleValue(),
            insuredAmount =if(parcelModel.insurance > 0.0) parcelModel.insurance else null ,
            requestStringId = parcelModel.shipmentId
        )
        val remoteResult = remoteApi.getDeliveryOptions(request)

        // 2. Handle error cases
        if (!remoteResult.raw.isSuccessful()) {
            // On 422 only the server message is kept; the exception is built even if the body
            // parse returns null, then with a null message.
            val errorException = if (remoteResult.raw.code == 422) {
                val typeError = errorMapper.gson.fromJson(
                    BaseResponse::class.java, remoteResult.errorBody?.string()
                ) as BaseResponse<Nothing>?
                NoDeliveryOptionsException(typeError?.message, null)
            } else null

            return errorMapper.mapError(remoteResult, errorException)
        }

        // 3. Process successful response
        return remoteResult.body?.let { response ->
            val userCurrency = getUserCurrency()
            val (deliveryOptions, _) = mapper.buildDeliveryOptions(
                response.data,
                userCurrency,
                parcelModel.selectedCountriesData.countryFrom,
                parcelModel.selectedCountriesData.countryTo,
                parcelModel.shipmentId,
                parcelModel,
            )
            // Any earlier option choice is cleared because a fresh option list replaces it, and
            // the user must pick again.
            saveParcel(parcelModel.copy(isDeliveryOptionSelected = false))
            SuccessResult(deliveryOptions)
        } ?: ErrorResult(resourceProvider.getString(R.string.data_error), errorId = null)
    }

    override suspend fun addPromoCode(code: String): ResultObject {
        // Without a stored parcel there is no shipment id to attach the code to, so a generic data
        // error is returned before any network call.
        val requestStringId = parcelLocalDataSource.loadParcel()?.shipmentId
            ?:return ErrorResult(resourceProvider.getString(R.string.data_error), errorId = null)
        val remoteResult = remoteApi.addPromoCode(
            id = requestStringId,
            promoCodeRequestBody = PromoCodeRequestBody(code = code)
        )
        return if (!remoteResult.raw.isSuccessful()) {
            errorMapper.toErrorResult(remoteResult)
        } else {
            remoteResult.body?.let { response ->
                val responseData = response.data
                // The discount is applied before the analytics event and the UI mapping, so the
                // stored state already reflects the promo when the result is returned.
                applyPromoDiscount(responseData)
                // The event name is also used as the key of its single parameter, whose value is
                // the entered code.
                analyticsTracker2.track(
                    AnalyticEvents.PromoCodeUsed.event,
                    mapOf(
                        AnalyticEvents.PromoCodeUsed.event to code
                    )
                )
                val parcelCreationEntity = responseData.shipment
                val userCurrency = getUserCurrency()
                val promoCodeUi = mapper.toPromoCodeUi(
                        parcelCreationEntity,
                        userCurrency
                )
                SuccessResult(promoCodeUi)
            } ?: ErrorResult(resourceProvider.getString(R.string.data_error), errorId = null)

        }
    }

    override suspend fun expectRoute(
        countryFrom: String,
        countryTo: String,
        oblastFrom: String,
        oblastTo: String
    ): ResultObject {
        val remoteResult =  remoteApi.expectRoute(
            expectRouteRequestBody = ExpectRouteRequestBody(
                countryFrom = countryFrom,
                countryTo = countryTo,
                oblastFrom = oblastFrom,
                oblastTo = oblastTo
            )
        )
        // Success carries only true; the response body is never read.
        return if (remoteResult.raw.isSuccessful()) {
            SuccessResult(true)
        } else {
            errorMapper.toErrorResult(remoteResult)
        }
    }
}
