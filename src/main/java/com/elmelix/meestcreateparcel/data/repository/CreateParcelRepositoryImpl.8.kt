package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import parceltracking.ParcelAnalyticsTracker
import parcelrepository.ParcelRepository
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import com.elmelix.meestcore.common.exceptions.AddGoodsException
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.local.model.AddressEntity
import com.elmelix.meestcore.data.local.model.PhoneEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.BaseErrorResponse
import com.elmelix.meestcore.data.network.model.BaseErrorTypes
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.network.model.request.VerifyPhoneRequestBody
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import config.AppConfig
import app.domain3.LocalPrefsStore as UserSessionStore
import api.ParcelApi
import app.network.api.CoreApiService

@Suppress("TooManyFunctions")
class CreateParcelRepositoryImpl(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: UserSessionStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val analyticsTracker: ParcelAnalyticsTracker,
    private val deliveryMapper: GoodsRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val appConfig: AppConfig,
    private val analyticsTracker2: CompositeAnalyticsHandler
) : ParcelRepository {

    //region goods
    override suspend fun updateGoods(goods: GoodsDataUI): ResultObject<List<GoodsDataUI>> {
        val requestBody = deliveryMapper.toRequestBody(goods)
        val response = remoteApi.updateGoods(
            parcelId = goods.shipmentId!!,
            goodId = goods.id,
            body = requestBody
        )

        if (!response.isSuccessful()) {
            // Only HTTP 412 is parsed for a goods-specific message; every other failure reaches
            // mapError with a null throwable and gets its generic handling.
            val thrown = if (response.code() == 412) {
                // errorBody().string() reads the stream once, so the body cannot be read again
                // later by mapError for this response.
                val errorResponseStringBody = response.errorBody()?.string()
                val errorResponse = errorMapper.gson.fromJson(
                    BaseErrorResponse::class.java,
                    errorResponseStringBody
                )
                var exceptionString: String? = null

                // Takes the first message of the first error whose key matches the declared-value
                // code; if none matches, the exception still goes out with a null message.
                errorResponse?.errors?.firstOrNull {
                    it.key == BaseErrorTypes.GOODS_DECLARED_VALUE.apiCode
                }?.values?.firstOrNull()?.let {
                    exceptionString = it
                }
                AddGoodsException(exceptionString)
            } else {
                null
            }

            return errorMapper.mapError(response, thrown)
        }

        val body = response.body() ?: return ErrorResult(
            resourceProvider.string(
                R.string.error_default_error
            )
        )

        val incomeData = body.data.shipment
        // Every item in the returned shipment is remapped, so the result is the full list of goods
        // in the parcel, not just the updated one.
        val updatedGoods = ArrayList(
            incomeData.items.map { item ->
                mapper.toGoodsData(
                    item,
                    userCurrency = getUserCurrency(),
                    parcelId = goods.shipmentId!!
                )
            }
        )

        // Throws NoSuchElementException if the server returns a shipment with no items; the last
        // item is treated as the one just saved and gets the saved state and visible buttons.
        updatedGoods.last().buttonState = GoodsState.SAVED_GOODS_STATE
        updatedGoods.last().shouldShowButtons = true

        val parcelCreationData = parcelLocalDataSource.loadParcel()

        // Synchronises the stored shipment goods with the server copy, reusing the HS code from
        // the locally saved parcel draft; a missing draft passes a null code.
        updateShipmentGoods(
            intermediateGoods = updatedGoods,
            shipment = incomeData,
            hsCode = parcelCreationData?.misaNorTypeModel?.hsCode
        )

        return SuccessResult(updatedGoods)
    }
    //endregion

    //region business profile
    override suspend fun verifyPhone(
        code: String,
        phoneNumber: String,
        verificationType: String,
        currentStep: NavigationStep
    ): ResultObject<*> {
        val requestBody = VerifyPhoneRequestBody(
            countryCode = code,
            topic = phoneNumber,
            token = verificationType
        )

        val response = remoteApi.verifyPhone(requestBody)

        if (!response.isSuccessful()) {
            return errorMapper.mapFailure(response)
        }

        val body = response.body() ?: return ErrorResult(
            message = resourceProvider.string(R.string.error_default_error)
        )

        // The server reports verification as a boolean in data; false is treated like a failure
        // with the default message.
        return if (body.data) {
            // A null result from saveStep is also reported as the default error, so the caller
            // never receives null.
            saveStep(stepData = null, step = currentStep, transition = null)
                ?: ErrorResult(message = resourceProvider.string(R.string.error_default_error))
        } else {
            ErrorResult(message = resourceProvider.string(R.string.error_default_error))
        }
    }

    override suspend fun writeUserData() {
        val response = localDataSource.getUser()

        // Silently does nothing on any failure or empty body; the stored user is left as it was.
        if (!response.isSuccessful()) return

        val body = response.body() ?: return

        val userInfo = body.data.user
        val resetContent = body.data.gup?.resetContent

        // Missing phone parts become empty strings rather than null.
        val bipEntity = PhoneEntity(
            cc = userInfo.phone?.countryCode.orEmpty(),
            digits = userInfo.phone?.phoneNumber.orEmpty()
        )

        val userEntity = UserEntity(
            id = userInfo.id,
            name = userInfo.firstName.orEmpty(),
            surname = userInfo.lastName.orEmpty(),
            patronymic = userInfo.middleName.orEmpty(),
            userEmail = userInfo.email,
            phone = bipEntity,
            firebaseUid = userInfo.firebaseUid,
            locale = userInfo.locale,
            lang = userInfo.lang,
            country = userInfo.country,
            currency = userInfo.currency,
            measures = userInfo.measures,
            address = AddressEntity(
                fullAddress = userInfo.address?.fullAddress,
                postCode = userInfo.address?.postCode,
                region = userInfo.address?.region,
                city = userInfo.address?.city,
                street = userInfo.address?.street,
                building = userInfo.address?.building,
                section = userInfo.address?.section,
                apartment = userInfo.address?.apartment,
                buzzCode = userInfo.address?.buzzCode,
                note = userInfo.address?.note,
                country = userInfo.country
            ),
            createdAt = userInfo.createdAt,
            updatedAt = userInfo.updatedAt,
            phoneVerified = userInfo.phoneVerified,
            hasNewNotifications = userInfo.hasNewNotifications,
            validPass = !resetContent.orEmpty().any { it.contains("PASSWORD") }
        )

        userSession.saveUser(
            userEntity = userEntity
        )
    }
    //endregion

    override suspend fun addGoodsToParcel(
        goods: GoodsDataUI,
        parcelId: Long
    ): ResultObject<List<GoodsDataUI>> {
        val requestBody = deliveryMapper.toRequestBody(goods)
        val response = remoteApi.addGoods(
            parcelId = parcelId,
            body = requestBody
        )
        if (!response.isSuccessful()) {
            // Same 412 handling as in updateGoods: the declared-value message is wrapped in
            // AddGoodsException for mapError.
            val thrown = if (response.code() == 412) {
                val errorResponseStringBody = response.errorBody()?.string()
                val errorResponse = errorMapper.gson.fromJson(
                    BaseErrorResponse::class.java,
                    errorResponseStringBody
                )
                var exceptionString: String? = null

                errorResponse?.errors?.firstOrNull {
                    it.key == BaseErrorTypes.GOODS_DECLARED_VALUE.apiCode
                }?.values?.firstOrNull()?.let {
                    exceptionString = it
                }
                AddGoodsException(exceptionString)
            } else {
                null
            }

            return errorMapper.mapError(response, thrown)
        }
        val body = response.body() ?: return ErrorResult(
            resourceProvider.string(
                R.string.error_default_error
            )
        )

        val incomeData = body.data.shipment
        val updatedGoods = ArrayList(
            incomeData.items.map { item ->
                mapper.toGoodsData(
                    item,
                    userCurrency = getUserCurrency(),
                    parcelId = parcelId
                )
            }
        )

        // As in updateGoods, assumes the newly added goods come last in the server's item list; an
        // empty list throws.
        updatedGoods.last().buttonState = GoodsState.SAVED_GOODS_STATE
        updatedGoods.last().shouldShowButtons = true

        val parcelCreationData = parcelLocalDataSource.loadParcel()

        updateShipmentGoods(
            intermediateGoods = updatedGoods,
            shipment = incomeData,
            hsCode = parcelCreationData?.misaNorTypeModel?.hsCode
        )

        return SuccessResult(updatedGoods)
    }

}
