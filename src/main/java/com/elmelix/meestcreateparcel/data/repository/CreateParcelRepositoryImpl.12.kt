package com.elmelix.meestcreateparcel.data.repository

import repositories.ParcelRepository
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import results.ResultWrapper
import app.domain7.SuccessResult
import app.resources.ResourceWrapper
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.DraftParcelParamsEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import app.network.api.CoreApiService
import api.ParcelApi
import config.AppConfig
import app.locale.LocaleManager

class CreateParcelRepositoryImpl(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val analyticsTracker: CountryPickUpMapper,
    private val deliveryMapper: GoodsRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val errorMapper: ErrorResultMapper,
    private val countryResources: ResourceWrapper,
    private val appConfig: AppConfig,
    private val cacheStore: LocaleManager,
) : ParcelRepository {

    override suspend fun getShipmentDataById(id: Long): ResultWrapper<Unit> {
        val response = remoteApi.getShipmentDataById(id)
        if (!response.rawResponse.isSuccessful()) return errorMapper.mapFailure(response)

        val body = response.body ?: return ErrorResult(resourceProvider.getString(R.string.server_error_message_2), null)
        // Delivery options are fetched by the same id, only after the shipment body is known to be
        // present, so a missing shipment never costs a second request.
        val deliveryResponse = remoteApi.getSelectedDeliveryOptionsById(id)
        // A failed delivery-options call reports the generic server error rather than the mapped
        // failure used for the shipment call, so callers cannot tell which request failed.
        if (!deliveryResponse.rawResponse.isSuccessful()) return ErrorResult(resourceProvider.getString(R.string.server_error_message_2), null)

        val deliveryBase = deliveryResponse.body
        val selectedDelivery = deliveryBase?.data
            ?: return ErrorResult(resourceProvider.getString(R.string.server_error_message_2), null)

        val shipment = body.data.shipment
        // Currency and unit system are read once so that prices, goods and pickup points in one
        // entity share the same settings.
        val currency = getUserCurrency()
        val isMetric = isMetricSystem()
        val countries = userSession.getAvailableCountries()

        // Missing sender or receiver country names become empty strings instead of failing the
        // mapping.
        val mappedDelivery = mapper.toSelectedDeliveryOptions(
            data = selectedDelivery,
            currency = currency,
            parcelId = shipment.id,
            senderCountry = shipment.sender?.countryName.orEmpty(),
            receiverCountry = shipment.receiver?.countryName.orEmpty()
        )

        val parcelEntity = ParcelCreationEntity(
            countriesData = ParcelMapper.toCountriesInfoEntity(shipment),
            parcelDimens = ParcelMapper.toParcelDimens(shipment),
            calculationPriceEntity = mapper.toPriceEntity(shipment, currency),
            trackingNumber = shipment.trackingNumber,
            parcelId = shipment.id,
            deliveryOptionsEntity = mappedDelivery,
            draftParcelParamsEntity = DraftParcelParamsEntity(
                firstMileCarrierTariffId = selectedDelivery.firstMile.rateSchemaId,
                middleMileServiceId = selectedDelivery.middleMile.service.code,
                lastMileCarrierCode = selectedDelivery.lastMile.carrier.code,
                lastMileServiceId = selectedDelivery.lastMile.service.code
            ),
            receiverDetails = ParcelMapper.toClientEntity(shipment.receiver),
            senderDetails = ParcelMapper.toClientEntity(shipment.sender),
            senderDetailsCourier = ParcelMapper.toCourierDetails(
                shipment.sender,
                shipment.sender?.address,
                countries
            ),
            receiverDetailsCourier = ParcelMapper.toCourierDetails(
                shipment.receiver,
                shipment.receiver?.address,
                countries
            ),
            senderPudoInfo = shipment.sender?.carrier?.pudoInfo?.let { mapper.toPudoUi(it, isMetric, "") },
            receiverPudoInfo = shipment.receiver?.carrier?.pudoInfo?.let { mapper.toPudoUi(it, isMetric, "") },
            hasInsurance = shipment.insurance,
            insuranceFeeData = shipment.insuranceFee,
            promocodeSum = shipment.promoCodes.takeIf { it.isNotEmpty() }?.first()?.discount ?: 0.0,
            details = shipment.items.map {
                mapper.toGoodsData(it, currency, shipment.id, null)
            },
            signature = SignatureDataUi(fileLink = shipment.signature.url),
            middleMileId = selectedDelivery.middleMile.id,
            status = shipment.status,
            isMeest = !shipment.markers.sendingType.equals(
                DeliveryTypes.toDisplayName(DeliveryTypes.Agent, mapper.resourceProvider),
                ignoreCase = true
            ),
            taxesUrl = shipment.markers.taxesUrl,
            totalDeclaredValue = shipment.totalDeclaredValue,
            insuranceMode = shipment.insuranceMode
        )

        // The parcel is stored only after both requests succeeded and every field mapped; any
        // earlier failure returns an error and leaves the stored parcel untouched.
        saveParcel(parcelEntity)
        return SuccessResult(data = Unit)
    }

}
