package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationItemsAnalyticsEntity
import com.elmelix.meestcore.data.local.model.ParcelCreatedTransitionModel
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.network.model.request.submitParcel.SubmitParcelBody
import com.elmelix.meestcreateparcel.domain.model.submitParcel.SubmitParcelTransitionModel
import config.AppConfig
import contracts.ParcelRepository
import app.network.api.CoreApiService
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.di3.GoodsRequestMapper
import app.di3.ParcelMapper
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import outcome.Result
import app.domain7.SuccessResult
import app.domain6.CountryPickUpMapper
import app.domain3.LocalPrefsStore
import api.ParcelApi

class CreateParcelRepositoryImpl(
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
    private val analyticsTracker2: CompositeAnalyticsHandler
) : ParcelRepository {
    // Loads the saved parcel, posts it, clears the local copy, and sends the
    // created-parcel analytics and the payment transition.
    override suspend fun submitParcel(): Result<SubmitParcelTransitionModel> {
        // Without a saved parcel or its shipment id there is nothing to submit, so both cases
        // return the generic error before any network call.
        val parcelDto = parcelLocalDataSource.loadParcel()
            ?: return ErrorResult(resourceProvider.getString(R.string.generic_error_message), null)

        val shipmentId = parcelDto.shipmentId
            ?: return ErrorResult(resourceProvider.getString(R.string.generic_error_message), null)

        val (sid, iid) = analyticsTracker2.getSessionAndInstanceIds()

        // Only the checked state of each checkbox is sent, keyed as in the saved list; a missing
        // list becomes an empty map rather than failing.
        val submissionPayload = SubmitParcelBody(
            parcelCheckboxes = parcelDto.parcelCheckboxesList?.mapValues { it.value.isChecked } ?: emptyMap(),
            shouldShowPayButton = parcelDto.shouldShowPayButton,
            amplitudeSessionId = sid,
            amplitudeInstanceId = iid
        )

        val networkResponse = remoteApi.submitParcel(shipmentId, submissionPayload)

        // A failed status is handed to the error mapper before anything local is touched, so the
        // saved parcel survives for a retry.
        if (!networkResponse.status.isSuccessful()) {
            return errorMapper.mapFailure(networkResponse)
        }

        // Clearing happens once the server reports success but before the body is checked, so a
        // missing body still returns an error after the saved parcel is gone and cannot be
        // resubmitted.
        parcelLocalDataSource.removeParcel()

        val paymentData = networkResponse.body?.data
            ?: return ErrorResult(resourceProvider.getString(R.string.generic_error_message), null)

        val paymentUrl = paymentData.paymentLink
        // A null payment link means no payment step follows, so the created-parcel transition is
        // emitted here; the caller still receives a success with a null link.
        if (paymentUrl == null) {
            userSession.countryState.emit(ParcelCreatedTransitionModel(true))
        }

        val parcelInfo = paymentData.shipment
        analyticsTracker2.logEvent(AnalyticEvents.MainCreateParcelComplete.event)

        var totalItems = 0.0
        var totalValue = 0.0

        // Totals count units, not lines: two entries of 3 items at 10.0 and 1 item at 5.0 give 4
        // items and a value of 35.0. One item-selected event is sent per entry.
        parcelInfo.items.forEach { item ->
            totalItems += item.numberOfItems
            totalValue += item.numberOfItems * item.value
            analyticsTracker2.track(
                mapOf(AnalyticEvents.ItemName.event to item.descriptionStandardEn),
                AnalyticEvents.ItemSelected.event
            )
        }

        val aggregatedData = mapOf(
            AnalyticEvents.TotalItemsCount.event to totalItems,
            AnalyticEvents.TotalItemsValue.event to totalValue
        )
        analyticsTracker2.track(aggregatedData, AnalyticEvents.MisaNorData.event)

        val currentUser = userSession.getUser()
        if (currentUser != null) {
            // These repeat the totals above for the summary entity, which is only built when a
            // user is stored.
            var items = 0.0
            var itemsValue = 0.0
            parcelInfo.items.forEach { v ->
                items += v.numberOfItems
                itemsValue += (v.numberOfItems * v.value)
            }

            // Route fields come from the locally saved country codes, while price, items,
            // insurance and promo data come from the server's shipment.
            val summaryEntity = ParcelCreationAnalyticEntity(
                parcelPriceShipmentCurrency = parcelInfo.price.totalPrice,
                parcelPriceShipmentCurrency2 = parcelInfo.price.currency,
                selectedLanguage = currentUser.lang.uppercase(),
                country = currentUser.country?.uppercase().orEmpty(),
                orderList = listOf(
                    ParcelCreationItemsAnalyticsEntity(
                        orderDirection = "${parcelDto.selectedCountriesData.countryFromCode.uppercase()} - ${parcelDto.selectedCountriesData.countryToCode.uppercase()}",
                        orderRoute = "${parcelDto.selectedCountriesData.countryFromCode.uppercase()}_${parcelDto.selectedCountriesData.countryToCode.uppercase()}",
                        parcelPriceShipmentCurrency = parcelInfo.price.totalPrice,
                        parcelPriceShipmentCurrency2 = parcelInfo.price.currency,
                        orderSourceCountry = parcelDto.selectedCountriesData.countryFromCode.uppercase(),
                        firstMileDeliveryType = parcelDto.deliveryOptions?.sendingOption?.firstMileServiceCode,
                        lastMileDeliveryType = parcelDto.deliveryOptions?.receivingOption?.serviceCode,
                        orderCarrierFirstMile = "${parcelDto.deliveryOptions?.sendingOption?.carrierName}, ${parcelDto.deliveryOptions?.sendingOption?.firstMileServiceName}",
                        orderCarrierLastMile = "${parcelDto.deliveryOptions?.receivingOption?.carrierName}, ${parcelDto.deliveryOptions?.receivingOption?.serviceName}",
                        orderType = parcelDto.deliveryOptions?.sendingOption?.middleMileType.toString(),
                        orderEntities = parcelInfo.items.joinToString { "${it.name}_${it.vendorCode}" },
                        goodsTotalAmount = items.toInt(),
                        deliveryValue = itemsValue,
                        deliveryInsurance = parcelInfo.insurance,
                        discountCode = parcelInfo.promoCodes.firstOrNull()?.code,
                        discountValue = parcelInfo.promoCodes.firstOrNull()?.discount
                    )
                )
            )
            analyticsTracker2.track(summaryEntity, AnalyticEvents.Summary.event)
        }

        return SuccessResult(
            data = SubmitParcelTransitionModel(
                link = paymentUrl
            )
        )
    }
}
