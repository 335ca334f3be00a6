package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationItemsAnalyticsEntity
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.DraftParcelParamsEntity
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.DeliveryServiceRequestDto
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.StoreDeliveryOptionsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.response.misaNor.ContentDto
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel
import config.AppConfig
import app.network.api.CoreApiService
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import javax.inject.Inject
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import numbers.throughDouble
import app.domain6.CountryPickUpMapper
import api.ParcelApi
import repositories.ParcelRepository
import app.domain3.LocalPrefsStore

/**
 * Repository that sends delivery-option choices to the server and keeps the locally cached parcel,
 * with its price breakdown, in step with them.
 */
class CreateParcelRepositoryImpl @Inject constructor(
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
    private val appConfig: AppConfig,
    private val analyticsTracker2: CompositeAnalyticsHandler,
) : ParcelRepository {

    /**
     * Stores the chosen first, middle and last miles for the current shipment. It first updates
     * the cached parcel for each given mile, then merges the server's shipment into the cache and
     * returns the next step. Promo codes are always asked to be copied to the shipment.
     */
    override suspend fun storeDeliveryOptions(parcelOffersRequestData: StoreDeliveryOptionsTransitionModel): ResultObject<*> {
        // The request is sent before any local change, but its result is checked only after both
        // cache blocks below have run. The cached parcel is therefore updated with the chosen
        // miles and the rebuilt price breakdown even when the request fails.
        val responseLastMile = remoteApi.storeDeliveryOptions(
            StoreDeliveryOptionsRequestBody(
                shipmentId = parcelLocalDataSource.loadParcel()?.shipmentId,
                departureCarrier = parcelOffersRequestData.departureCarrier,
                departureService = DeliveryServiceRequestDto(
                    type = parcelOffersRequestData.departureService.serviceType,
                    serviceCode = parcelOffersRequestData.departureService.deliveryService
                ),
                destinationCarrier = parcelOffersRequestData.destinationCarrier,
                destinationService = DeliveryServiceRequestDto(
                    type = parcelOffersRequestData.destinationService.serviceType,
                    serviceCode = parcelOffersRequestData.destinationService.deliveryService
                ),
                middleMileId = parcelOffersRequestData.middleMileId,
                departureCountry = parcelOffersRequestData.departureCountry,
                departureRegion = parcelOffersRequestData.departureRegion,
                departureCity = parcelOffersRequestData.departureCity,
                departureZip = parcelOffersRequestData.departureZip,
                destinationCountry = parcelOffersRequestData.destinationCountry,
                destinationRegion = parcelOffersRequestData.destinationRegion,
                destinationCity = parcelOffersRequestData.destinationCity,
                destinationZip = parcelOffersRequestData.destinationZip,
                rateSchemaId = parcelOffersRequestData.rateSchemaId,
                weight = parcelOffersRequestData.weight,
                length = parcelOffersRequestData.length,
                width = parcelOffersRequestData.width,
                height = parcelOffersRequestData.height,
                insurance = parcelOffersRequestData.insurance,
                copyPromoCodes = true
            )
        )

        // This runs only when the request carries a first mile. It also needs a cached parcel, or
        // nothing is changed.
        parcelOffersRequestData.firstMile?.let { firstMile ->
            val lastMile = parcelOffersRequestData.lastMile
            parcelLocalDataSource.loadParcel()?.let { parcelFromCache ->
                val parcelUpdated = if (parcelFromCache.deliveryOptions?.sendingOption != null
                    && parcelFromCache.deliveryOptions?.sendingOption == firstMile
                ) {
                    // The same first mile as the stored one keeps the addresses and pick-up
                    // points, and only re-sets the sending option.
                    parcelFromCache.copy(
                        deliveryOptions = parcelFromCache.deliveryOptions?.copy(
                            sendingOption = firstMile
                        )
                    )
                } else {
                    // A different first mile resets the courier addresses and the chosen pick-up points
                    parcelFromCache.copy(
                        deliveryDetailsCourierFrom = DeliveryDetailsCourierEntity(
                            countryEmoji = parcelFromCache.deliveryDetailsCourierFrom?.countryEmoji
                                ?: "",
                            country = parcelFromCache.deliveryDetailsCourierFrom?.country ?: "",
                            countryCode = parcelFromCache.deliveryDetailsCourierFrom?.countryCode
                                ?: "",
                            provinceStateRegion = parcelFromCache.deliveryDetailsCourierFrom?.provinceStateRegion
                                ?: "",
                            fullStreet = parcelFromCache.deliveryDetailsCourierFrom?.fullStreet
                                ?: "",
                            city = parcelFromCache.deliveryDetailsCourierFrom?.city ?: "",
                            zipCode = parcelFromCache.deliveryDetailsCourierFrom?.zipCode ?: ""
                        ),
                        deliveryDetailsCourierTo = DeliveryDetailsCourierEntity(
                            countryEmoji = parcelFromCache.deliveryDetailsCourierTo?.countryEmoji
                                ?: "",
                            country = parcelFromCache.deliveryDetailsCourierTo?.country ?: "",
                            countryCode = parcelFromCache.deliveryDetailsCourierTo?.countryCode
                                ?: "",
                            provinceStateRegion = parcelFromCache.deliveryDetailsCourierTo?.provinceStateRegion
                                ?: "",
                            fullStreet = parcelFromCache.deliveryDetailsCourierTo?.fullStreet
                                ?: "",
                            city = parcelFromCache.deliveryDetailsCourierTo?.city ?: "",
                            zipCode = parcelFromCache.deliveryDetailsCourierTo?.zipCode ?: ""
                        ),
                        senderPudo = null,
                        receiverPudo = null
                    )
                }
                analyticsTracker2.logEvent(
                    AnalyticEvents.FirstMile.event,
                    listOf(
                        AnalyticEvents.FirstMile.event to
                                firstMile.serviceCode
                    )
                )
                // Prices are read from the stored delivery options. In the branch that resets
                // addresses, the sending option is not replaced with firstMile before this read. A
                // missing price counts as 0.0.
                val firstMilePrice = parcelUpdated.deliveryOptions?.sendingOption?.price ?: 0.0
                val lastMilePrice =
                    parcelUpdated.deliveryOptions?.receivingOption?.price ?: 0.0

                val insuranceTitle = resourceProvider.getString(R.string.insurance)
                val insuranceFeeSaved = parcelUpdated.insuranceFee
                val taxesTitle = resourceProvider.getString(R.string.taxes)
                val taxesValueSaved = parcelUpdated.priceEntity?.taxesPriceValue ?: 0.0
                val promocodeTitle = resourceProvider.getString(R.string.promo_code)
                val promocodePrice = mapper.formatDiscount(parcelFromCache,firstMile,getUserCurrency())
                val firstPriceCarrier =
                    firstMile.carrierName + " - " + firstMile.firstMileAgentName
                val firstPrice = c_2.L(firstMilePrice, getUserCurrency())
                // The total is the sum of both miles, insurance and taxes, and the discount is not
                // subtracted. For example, 10.0 + 15.0 + 2.0 + 3.0 gives 30.0.
                val totalPriceValue =
                    firstMilePrice + lastMilePrice + insuranceFeeSaved + taxesValueSaved

                val pricesList: ArrayList<PriceUIModel> = arrayListOf()
                pricesList.add(
                    PriceUIModel(
                        title = firstPriceCarrier,
                        formattedPrice = firstPrice,
                        priceValue = firstMilePrice,
                        type = PriceDetailsType.FIRST_MILE.apiCodeType
                    )
                )
                // The last-mile row is reused from the stored breakdown, if present, so choosing a
                // first mile does not drop the other leg's row.
                parcelUpdated.priceEntity?.prices?.find { it.type == PriceDetailsType.LAST_MILE.apiCodeType }
                    ?.let { lastPrice ->
                        pricesList.add(
                            lastPrice
                        )
                    }

                // Insurance and taxes rows are added only for amounts above zero. Zero or negative
                // amounts still enter the total.
                if (insuranceFeeSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = insuranceTitle,
                            formattedPrice = c_2.L(insuranceFeeSaved, getUserCurrency()),
                            priceValue = insuranceFeeSaved,
                            type = PriceDetailsType.INSURANCE.apiCodeType
                        )
                    )
                }
                if (taxesValueSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = taxesTitle,
                            formattedPrice = c_2.L(taxesValueSaved, getUserCurrency()),
                            priceValue = taxesValueSaved,
                            type = PriceDetailsType.TAXES.apiCodeType
                        )
                    )
                }
                // The promo row appears only when formatDiscount returns a non-empty string. Its
                // value is the discount already cached, not one computed here.
                if (promocodePrice.isNotEmpty()) {
                    pricesList.add(
                        PriceUIModel(
                            title = promocodeTitle,
                            formattedPrice = promocodePrice,
                            priceValue = parcelFromCache.discount,
                            type = PriceDetailsType.PROMO.apiCodeType,
                            color = ContextCompat.getColor(
                                resourceProvider.context,
                                R.color.dark_cyan
                            )
                        )
                    )
                }
                // With no stored price entity, a new one is built with the total, currency and
                // country codes. Otherwise, only the formatted total and the rows are replaced,
                // and the other fields are kept.
                val priceUpdated = if (parcelUpdated.priceEntity == null) PriceEntity(
                    formattedPrice = c_2.L(
                        totalPriceValue.throughDouble(),
                        getUserCurrency()
                    ),
                    prices = pricesList,
                    priceValue = totalPriceValue,
                    priceCurrency = getUserCurrency().code,
                    countryFromCode = parcelFromCache.selectedCountriesData.countryFromCode,
                    countryToCode = parcelFromCache.selectedCountriesData.countryToCode,
                    infoUrl = "https://www.canada.ca/en/revenue-agency/services/tax/businesses/topics/gst-hst-businesses/charge-collect-which-rate/calculator.html#clcltr"
                ) else parcelUpdated.priceEntity?.copy(
                    formattedPrice = c_2.L(totalPriceValue, getUserCurrency()),
                    prices = pricesList
                )

                // The draft params take the second schema and type from the last mile's
                // carrierCode and serviceCode. Both are empty strings when the request has no last
                // mile.
                saveParcel(
                    parcelUpdated.copy(
                        priceEntity = priceUpdated,
                        draftParcelParams = DraftParcelParamsEntity(
                            rateSchemaId = firstMile.rateSchemaId,
                            middleMileType = firstMile.middleMileType,
                            secondRateSchemaId = lastMile?.carrierCode ?: "",
                            secondMiddleMileType = lastMile?.serviceCode ?: ""
                        ),
                        middleMileId = firstMile.middleMileId

                    )
                )
            }
        }

        // This block runs after the first-mile block and reloads the parcel, so it starts from
        // what that block saved. The last-mile row is added fresh here, while the first-mile row
        // is copied from the stored breakdown. Swapping the two blocks would change which rows
        // each one finds.
        parcelOffersRequestData.lastMile?.let { lastMile ->
            parcelLocalDataSource.loadParcel()?.let { parcelFromCache ->
                val parcelUpdated = if (parcelFromCache.deliveryOptions?.receivingOption != null
                    && parcelFromCache.deliveryOptions?.receivingOption == lastMile
                ) {
                    parcelFromCache.copy(
                        deliveryOptions = parcelFromCache.deliveryOptions?.copy(
                            receivingOption = lastMile
                        )
                    )
                } else {
                    // A different last mile replaces only the receiving option. The copy is null
                    // when the cache has no delivery options.
                    val receivingOption = parcelFromCache.deliveryOptions?.copy(
                        receivingOption = lastMile
                    )
                    // A different last mile resets the chosen receiving pick-up point
                    parcelFromCache.copy(
                        deliveryOptions = receivingOption,
                        receiverPudo = null
                    )
                }
                val firstMilePrice = parcelUpdated.deliveryOptions?.sendingOption?.price ?: 0.0
                val lastMilePrice = parcelUpdated.deliveryOptions?.receivingOption?.price ?: 0.0

                val insuranceTitle = resourceProvider.getString(R.string.insurance)
                val insuranceFeeSaved = parcelUpdated.insuranceFee
                val taxesTitle = resourceProvider.getString(R.string.taxes)
                val taxesValueSaved = parcelUpdated.priceEntity?.taxesPriceValue ?: 0.0
                val promocodeTitle = resourceProvider.getString(R.string.promo_code)
                val promocodePrice = mapper.formatDiscount(parcelFromCache,lastMile ,getUserCurrency())
                val lastPriceCarrier = lastMile.carrierName + " - " + lastMile.agentName
                val lastPrice = c_2.L(lastMilePrice, getUserCurrency())

                val totalPriceValue =
                    firstMilePrice + lastMilePrice + insuranceFeeSaved + taxesValueSaved
                val pricesList: ArrayList<PriceUIModel> = arrayListOf()
                // Unlike the first-mile block, this copies the stored first-mile row and builds
                // the last-mile row anew.
                parcelUpdated.priceEntity?.prices?.find { it.type == PriceDetailsType.FIRST_MILE.apiCodeType }
                    ?.let { lastPrice ->
                        pricesList.add(
                            lastPrice
                        )
                    }
                pricesList.add(
                    PriceUIModel(
                        title = lastPriceCarrier,
                        formattedPrice = lastPrice,
                        priceValue = lastMilePrice,
                        type = PriceDetailsType.LAST_MILE.apiCodeType
                    )
                )

                if (insuranceFeeSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = insuranceTitle,
                            formattedPrice = c_2.L(insuranceFeeSaved, getUserCurrency()),
                            priceValue = insuranceFeeSaved,
                            type = PriceDetailsType.INSURANCE.apiCodeType
                        )
                    )
                }
                if (taxesValueSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = taxesTitle,
                            formattedPrice = c_2.L(taxesValueSaved, getUserCurrency()),
                            priceValue = taxesValueSaved,
                            type = PriceDetailsType.TAXES.apiCodeType
                        )
                    )
                }
                if (promocodePrice.isNotEmpty()) {
                    pricesList.add(
                        PriceUIModel(
                            title = promocodeTitle,
                            formattedPrice = promocodePrice,
                            priceValue = parcelFromCache.discount,
                            type = PriceDetailsType.PROMO.apiCodeType,
                            color = ContextCompat.getColor(
                                resourceProvider.context,
                                R.color.dark_cyan
                            )
                        )
                    )
                }

                // No price entity is created here. When none is stored, priceUpdated is null and
                // the saved parcel has no price. The icon falls back to the AIR middle-mile type
                // when no sending option is stored.
                val priceUpdated = parcelUpdated.priceEntity?.copy(
                    formattedPrice = c_2.L(
                        totalPriceValue.throughDouble(),
                        getUserCurrency()
                    ),
                    prices = pricesList,
                    middleMileIcon = MiddleMile.getIconRes(
                        parcelUpdated.deliveryOptions?.sendingOption?.middleMileType
                            ?: MiddleMile.AIR.typeCode
                    )
                )

                analyticsTracker2.logEvent(
                    AnalyticEvents.LastMile.event,
                    listOf(
                        AnalyticEvents.LastMile.event to
                                lastMile.agentType
                    )
                )


                saveParcel(
                    parcelUpdated.copy(
                        priceEntity = priceUpdated
                    )
                )
            }
        }


        // This failure return comes after the local saves above, so those saves are not rolled
        // back.
        if (!responseLastMile.isSuccessful) {
            return errorMapper.mapFailure(responseLastMile)
        }
        val body = (responseLastMile.body() as? BaseResponse<*>)?.data
        val content: ContentDto? = body as? ContentDto
        val shipmentResponseEntity = content?.shipment
        val parcelFromCache = parcelLocalDataSource.loadParcel()
        // A missing cached parcel, or a response without a shipment, returns an ErrorResult built
        // from the HTTP message, even on a successful status. Nothing from the response is saved
        // in that case.
        if (parcelFromCache == null || shipmentResponseEntity == null) {
            return ErrorResult(responseLastMile.message(), null)
        }
        // The server's shipment now gives the price, replacing the locally built breakdown saved
        // above. Only the middle-mile icon and the delivery time fields are kept from the cache.
        // When the cache has none, they fall back to the given icon id and empty strings.
        val priceEntityNew =
            mapper.toPriceEntity(shipmentResponseEntity, getUserCurrency()).copy(
                middleMileIcon = parcelFromCache.priceEntity?.middleMileIcon ?: 2131165728,
                deliveryTimeTitle = parcelFromCache.priceEntity?.deliveryTimeTitle ?: "",
                deliveryTime = parcelFromCache.priceEntity?.deliveryTime ?: ""
            )
        // Sender client and courier-from details are resolved together from the cached sender and
        // the courier-from address.
        val (senderCd, senderClient) =
            resolveSenderDetails(
                parcelFromCache.sender,
                parcelFromCache,
                parcelFromCache.deliveryDetailsCourierFrom
            )
        // Only the first promo code's discount is kept. With no promo codes the discount is 0.0.
        val promocodePrice = if (shipmentResponseEntity.promoCodes.isNotEmpty()) shipmentResponseEntity.promoCodes.first().discount else 0.0

        // A pick-up point already chosen in the cache takes priority over the one returned by the
        // server. The server's point is mapped only when the cache has none.
        val senderPudo = parcelFromCache.senderPudo
            ?: shipmentResponseEntity.sender?.carrier?.pudoInfo?.let {
                mapper.toPudoUi(it, isMetricSystem(), "")
            }

        // Save shipment ID, prices, insurance, discount and the selected delivery options
        val parcelUpdated = parcelFromCache.copy(
            priceEntity = priceEntityNew,
            shipmentId = shipmentResponseEntity.id,
            deliveryOptions = DeliveryOptionsEntity(
                sendingOption = parcelOffersRequestData.firstMile,
                receivingOption = parcelOffersRequestData.lastMile,
                middleMile = parcelOffersRequestData.middleMile,
                isSelectedDeliveryOptions = true
            ),
            sender = senderClient,
            deliveryDetailsCourierFrom = senderCd,
            senderPudo = senderPudo,
            insurance = shipmentResponseEntity.insurance,
            insuranceFee = shipmentResponseEntity.insuranceFee,
            discount = promocodePrice
        )
        saveParcel(parcelUpdated)
        val user = userSession.getUser()
        // Analytics are sent only when a user is stored. They read parcelFromCache, loaded before
        // parcelUpdated was built, so the mile labels come from the options saved by the blocks
        // above and not from the request.
        user?.let { userInfo ->
            val parcelAnalytics = parcelFromCache.let {
                ParcelCreationAnalyticEntity(
                    priceEntityNew.priceValue,
                    priceEntityNew.priceCurrency,
                    userInfo.lang.uppercase(),
                    userInfo.country?.uppercase() ?: "",
                    listOf(
                        ParcelCreationItemsAnalyticsEntity(
                            itemName = "${it.selectedCountriesData.countryFromCode.uppercase()} - ${it.selectedCountriesData.countryToCode.uppercase()}",
                            itemId = "${it.selectedCountriesData.countryFromCode.uppercase()}_${it.selectedCountriesData.countryToCode.uppercase()}",
                            price = priceEntityNew.priceValue,
                            itemBrand = priceEntityNew.priceCurrency,
                            itemCategory = it.selectedCountriesData.countryFromCode.uppercase(),
                            firstMileLabel = "${it.deliveryOptions?.sendingOption?.carrierName}, ${it.deliveryOptions?.sendingOption?.firstMileServiceName}",
                            lastMileLabel = "${it.deliveryOptions?.receivingOption?.carrierName}, ${it.deliveryOptions?.receivingOption?.serviceName}",
                            middleMileType = it.deliveryOptions?.sendingOption?.middleMileType.toString()
                        )
                    ),
                )
            }
            analyticsTracker2.trackParcelCreation(
                parcelAnalytics,
                event = AnalyticEvents.DeliveryOptions.event
            )
        }
        // The next step is chosen from the new shipment id and the parcel just saved.
        return getNextStepAfterSavingDeliveryOptions(shipmentResponseEntity.id, parcelUpdated)
    }
}
