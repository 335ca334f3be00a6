package com.elmelix.meestcreateparcel.data.repository

import api.ParcelApi
import com.bumptech.glide.c_2
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationItemsAnalyticsEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.network.model.request.insurance.InsuranceModeRequestBody
import com.elmelix.meestcreateparcel.data.network.model.response.misaNor.ContentDto
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ShipmentDTO
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import config.AppConfig
import app.network.api.CoreApiService
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import domain.ParcelRepository
import app.locale.LocaleManager
import app.di3.ParcelMapper
import outcome.AppError
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import outcome.Result
import app.domain7.SuccessResult
import app.domain6.CountryPickUpMapper
import app.domain3.LocalPrefsStore
import java.util.Locale

class CreateParcelRepositoryImpl constructor(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val analyticsTracker: CountryPickUpMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val appConfig: AppConfig,
    private val cacheStore: LocaleManager,
) : ParcelRepository {

    override suspend fun postInsuranceMode(value: String, shipmentId: Long): Result<Unit, AppError> {
        val result = remoteApi.postInsuranceMode(
            shipmentId = shipmentId,
            body = InsuranceModeRequestBody(value = value),
        )

        // Non-2xx replies are turned into errors by errorMapper. A 2xx reply with no body yields
        // the generic message.
        if (!result.httpResponse.isSuccessful) return errorMapper.mapFailure(result)

        val responseBody = result.body ?: return ErrorResult(
            resourceProvider.getString(R.string.parcel_sthnotwentright),
            null
        )
        // The payload is cast to ContentDto without a check, so any other payload type throws
        // ClassCastException.
        val contentDto = responseBody.data as ContentDto

        val shipment = contentDto.shipment
        val parcelEntity = parcelLocalDataSource.loadParcel()

        // With no cached parcel the server change still counts as success, but nothing is written
        // locally.
        if (parcelEntity != null) {
            val insuranceMode = shipment.insuranceMode
            val totalDeclaredValue = shipment.totalDeclaredValue
            val currency = getUserCurrency()
            val priceEntity = mapper.toPriceEntity(
                contentDto.shipment,
                currency
            )

            // Keeps the delivery time title already stored on the cached price; the mapped server
            // price is used for everything else, and the title becomes empty when none was stored.
            val updatedPriceEntity = priceEntity.copy(
                deliveryTimeTitle = parcelEntity.priceEntity?.deliveryTimeTitle.orEmpty()
            )

            val updatedEntity = parcelEntity.copy(
                priceEntity = updatedPriceEntity,
                insuranceMode = insuranceMode,
                totalDeclaredValue = totalDeclaredValue,
            )

            saveParcel(updatedEntity)
        }

        return SuccessResult(Unit)
    }

    /**
     * Returns the receiver unchanged unless the autofill conditions below all hold.
     */
    override fun fillCourierDetails(
        entity: ParcelCreationEntity,
        receiver: DeliveryDetailsCourierEntity?
    ): DeliveryDetailsCourierEntity? {
        var updatedReceiver = receiver
        val user = userSession.getUser()
        // Autofill runs only when the logged-in user's postcode and country match the origin zip
        // and code, and the receiver has no street. A null receiver also counts as having no
        // street, so the mapper can get null here.
        if (user != null
            && user.address?.postCode == entity.selectedCountriesData.countryFromZip
            && updatedReceiver?.street.isNullOrEmpty()
            && user.country == entity.selectedCountriesData.countryFromCode
        ) {
            updatedReceiver = mapper.fillCourierDetails(updatedReceiver, user)
        }
        return updatedReceiver
    }

    override suspend fun removeGoods(
        shipmentId: Long,
        shipmentItemId: Long
    ): Result<List<GoodsDataUI>, AppError> {

        val result = remoteApi.removeGoods(
            shipmentId = shipmentId,
            shipmentItemId = shipmentItemId
        )

        if (!result.httpResponse.isSuccessful) return errorMapper.mapFailure(result)

        val responseBody = result.body
            ?: return ErrorResult(resourceProvider.getString(R.string.parcel_sthnotwentright), null)
        val contentDto = responseBody.data as ContentDto

        val shipmentDTO = contentDto.shipment

        // The list is pre-sized to the item count. Each item is mapped with the user's currency
        // and no extra argument.
        val goodsList = shipmentDTO.items.mapTo(ArrayList<GoodsDataUI>(shipmentDTO.items.size)) { itemDto ->
            mapper.toGoodsData(
                itemDto,
                getUserCurrency(),
                shipmentId,
                null,
            )
        }

        // Set state for first item out of list
        goodsList.firstOrNull()?.apply {
            // After a removal, the first remaining item is shown as saved with its buttons
            // visible. An empty list is left untouched.
            buttonState = GoodsState.SAVED_GOODS_STATE
            shouldShowButtons = true
        }
        val parcelEntity = parcelLocalDataSource.loadParcel()
        val documentHsCode = parcelEntity?.misaNorTypeModel?.hsCode
        updateShipmentGoods(goodsList, shipmentDTO, documentHsCode)

        return SuccessResult(goodsList)
    }

    /**
     * Writes server prices, insurance, declared value and goods into the cached parcel. It does
     * nothing when no parcel is cached.
     */
    suspend fun updateShipmentGoods(
        goodsList: ArrayList<GoodsDataUI>,
        shipmentDTO: ShipmentDTO,
        documentHsCode: String?
    ) {
        // The document flag is recomputed only when the cached content type has an HS code.
        // Otherwise each item keeps the flag set by the mapper.
        if (documentHsCode != null) {
            goodsList.forEach { item ->
                item.document = item.goodsHsCode == documentHsCode
            }
        }
        // A missing TAXES entry is stored as 0.0 taxes below.
        val taxes =
            shipmentDTO.priceDetails.firstOrNull { it.type == PriceDetailsType.TAXES.apiCodeType }

        parcelLocalDataSource.loadParcel()?.let { parcelEntity ->
            saveParcel(
                parcelEntity.copy(
                    priceEntity = parcelEntity.priceEntity?.copy(
                        prices = mapper.toPriceEntity(
                            shipmentDTO,
                            getUserCurrency()
                        ).prices,
                        bestDeliveryPriceFormated = c_2.L(
                            shipmentDTO.convertedPrice.totalPrice,
                            getUserCurrency()
                        ),
                        taxes = taxes?.value ?: 0.0
                    ),
                    insurance = shipmentDTO.insurance,
                    insuranceFee = shipmentDTO.insuranceFee,
                    goodsList = goodsList,
                    totalDeclaredValue = shipmentDTO.totalDeclaredValue,
                    insuranceMode = shipmentDTO.insuranceMode,
                )
            )
        }
    }

    override suspend fun removePromoCode(shipmentId: Long): Result<Unit, AppError> {
        val parcelEntity = parcelLocalDataSource.loadParcel()
        // The shipment id sent comes from the cached parcel, and the method argument goes out as
        // promoCodeId. With no cached parcel, the method fails before any network call.
        val parcelId = parcelEntity?.shipmentId ?: return ErrorResult(
            resourceProvider.getString(R.string.parcel_sthnotwentright),
            null
        )
        val removePromoResult = remoteApi.removePromoCode(
            shipmentId = parcelId,
            promoCodeId = shipmentId,
        )
        // Unlike the other calls, a non-2xx reply here always yields the generic message, not the
        // mapped server error.
        if (!removePromoResult.httpResponse.isSuccessful) return ErrorResult(
            resourceProvider.getString(R.string.parcel_sthnotwentright),
            null
        )

        // A successful reply with no body still returns success and leaves the cached price
        // unchanged.
        removePromoResult.body?.let {
            val contentDto = it.data as ContentDto
            applyPromoDiscount(contentDto)
        }
        return SuccessResult(Unit)
    }

    suspend fun applyPromoDiscount(contentDto: ContentDto) {
        // Only the last promo code's discount is kept, and it is 0.0 when the shipment has none.
        val promoDiscountPrice = if (contentDto.shipment.promoCodes.isNotEmpty()) {
            contentDto.shipment.promoCodes.last().discount
        } else 0.0
        val priceFormattedValue =
            c_2.L(contentDto.shipment.convertedPrice.totalPrice, getUserCurrency())
        val approximateDeliveryRange =
            mapper.getSendingDescription(priceFormattedValue, contentDto.shipment)
        parcelLocalDataSource.loadParcel()?.let { parcelEntity ->
            saveParcel(
                parcelEntity.copy(
                    priceEntity = parcelEntity.priceEntity?.copy(
                        bestDeliveryPriceFormated = priceFormattedValue,
                        prices = mapper.toPriceEntity(
                            contentDto.shipment,
                            getUserCurrency()
                        ).prices,
                    ),
                    approximateDeliveryRange = approximateDeliveryRange,
                    promoDiscount = promoDiscountPrice
                )
            )
        }
    }

    companion object {
        /**
         * Builds the analytics payload. A missing price is reported as 1.0 with an empty currency.
         * For origin US and destination PL, the id is "US_PL" and dateOfShipment is "US - PL".
         * countryFrom is taken from the user's lang, upper-cased with Locale.ROOT so the result
         * does not depend on the device locale. In the carrier/service strings, missing options
         * print as "null, null", and a null middleMileType becomes "null".
         */
        @JvmStatic
        fun buildAnalyticsEntity(
            entity: ParcelCreationEntity,
            user: UserEntity,
        ): ParcelCreationAnalyticEntity = ParcelCreationAnalyticEntity(
            value = entity.priceEntity?.priceValue ?: 1.0,
            currency = entity.priceEntity?.priceCurrency.orEmpty(),
            countryFrom = user.lang.uppercase(Locale.ROOT),
            countryTo = user.country?.uppercase(Locale.ROOT).orEmpty(),
            items = listOf(
                ParcelCreationItemsAnalyticsEntity(
                    dateOfShipment = "${
                        entity.selectedCountriesData.countryFromCode.uppercase(Locale.ROOT)
                    } - ${entity.selectedCountriesData.countryToCode.uppercase(Locale.ROOT)}",
                    id = "${
                        entity.selectedCountriesData.countryFromCode.uppercase(Locale.ROOT)
                    }_${entity.selectedCountriesData.countryToCode.uppercase(Locale.ROOT)}",
                    price = entity.priceEntity?.priceValue ?: 1.0,
                    currency = entity.priceEntity?.priceCurrency.orEmpty(),
                    itemCategory = entity.selectedCountriesData.countryFromCode.uppercase(Locale.ROOT),
                    itemCategory2 = entity.deliveryOptions?.sendingOption?.firstMileServiceCode,
                    itemCategory3 = entity.deliveryOptions?.receivingOption?.serviceCode,
                    itemCategory4 =
                        "${entity.deliveryOptions?.sendingOption?.carrierName}, ${entity.deliveryOptions?.sendingOption?.firstMileServiceName}",
                    itemCategory5 =
                        "${entity.deliveryOptions?.receivingOption?.carrierName}, ${entity.deliveryOptions?.receivingOption?.serviceName}",
                    itemCategory6 = entity.deliveryOptions?.sendingOption?.middleMileType.toString(),
                )
            )
        )
    }
}
