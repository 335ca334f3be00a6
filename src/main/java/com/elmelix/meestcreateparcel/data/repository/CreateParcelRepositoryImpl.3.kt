package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import app.di3.ParcelMapper
import app.domain3.LocalPrefsStore
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationItemsAnalyticsEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import domain.ParcelRepository
import request.SignatureRequest
import config.AppConfig
import app.network.api.CoreApiService
import api.ParcelApi

class CreateParcelRepositoryImpl(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val mapper: ParcelMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val appConfig: AppConfig,
    private val analyticsTracker: CompositeAnalyticsHandler,
) : ParcelRepository {

    suspend fun saveParcel(parcelCreationDbEntity: ParcelCreationEntity) {
        // The parcel is stored as JSON under one preference key; apply() writes to disk
        // asynchronously, so the in-memory preference is updated before the signal below is sent.
        with(parcelLocalDataSource.parcelPreferences.value.edit()) {
            putString("key1", parcelLocalDataSource.gson.toJson(parcelCreationDbEntity, ParcelCreationEntity::class.java))
            apply()
        }

        // Observers are notified after the preference write, so a listener that reads the stored
        // parcel sees the new value.
        parcelLocalDataSource.signals.saveParcelEntity(parcelCreationDbEntity)
    }

    override suspend fun saveParcelOnFirstStep(parcelCreationEntity: ParcelCreationEntity) {
        val parcelFromSp = parcelLocalDataSource.loadParcel()
        if (parcelFromSp != null) {
            val prevCountryFrom = parcelFromSp.selectedCountriesData.countryFromZip
            val prevCountryTo = parcelFromSp.selectedCountriesData.countryToZip
            // The route counts as unchanged when the from-zip matches and either the to-zip
            // matches (zip-to shown) or the destination country code matches (zip-to hidden);
            // comparing a to-zip that is not shown would reset data on every save.
            var currentParcel =
                if (parcelCreationEntity.shouldShowZipTo && prevCountryFrom == parcelCreationEntity.selectedCountriesData.countryFromZip
                    && prevCountryTo == parcelCreationEntity.selectedCountriesData.countryToZip
                    || !parcelCreationEntity.shouldShowZipTo && prevCountryFrom == parcelCreationEntity.selectedCountriesData.countryFromZip
                    && parcelFromSp.selectedCountriesData.countryToCode == parcelCreationEntity.selectedCountriesData.countryToCode
                ) {
                    // Same route: keep entered data, drop delivery options not yet saved on the server
                    parcelCreationEntity.copy(
                        deliveryOptions = if (parcelCreationEntity.deliveryOptions?.isSavedOnServer == true) parcelCreationEntity.deliveryOptions else null
                    )
                } else {
                    // Route changed: clear delivery data and courier addresses
                    parcelCreationEntity.copy(
                        deliveryOptions = null,
                        notes = null,
                        taxAndDuties = null,
                        recommendation = null,
                        destinationOptions = null,
                        deliveryDetailsCourierTo = parcelCreationEntity.deliveryDetailsCourierTo?.copy(
                            address = "",
                            courierPickupTime = "",
                            city = "",
                            doorCode = "",
                            apartment = "",
                            entrance = "",
                            deliveryFrom = "",
                            deliveryTo = ""
                        ), deliveryDetailsCourierFrom = parcelCreationEntity.deliveryDetailsCourierFrom?.copy(
                            address = "",
                            city = "",
                            doorCode = "",
                            deliveryFrom = "",
                            deliveryTo = ""
                        )
                    )
                }
            saveParcel(currentParcel)

        } else {
            // With no stored parcel there is no route to compare, so only the rule about unsaved
            // delivery options applies.
            val currentParcel = parcelCreationEntity.copy(
                deliveryOptions = if (parcelCreationEntity.deliveryOptions?.isSavedOnServer == true) parcelCreationEntity.deliveryOptions else null
            )
            saveParcel(currentParcel)
        }

        // Analytics are sent only for a logged-in user and after the parcel is saved, so a
        // tracking failure cannot lose the entered data.
        userSession.getUser()?.let {
            val user: UserEntity = it
            // Value and price are fixed at 1.0; the route is encoded in the item, for example "UA
            // - PL" as the id and "UA_PL" as the name.
            val parcelAnalyticsEntity = ParcelCreationAnalyticEntity(
                totalValue = 1.0,
                currency = getUserCurrency().code.uppercase(),
                language = user.lang.uppercase(),
                country = user.country?.uppercase() ?: "",
                items = listOf(
                    ParcelCreationItemsAnalyticsEntity(
                        itemId = "${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()} - ${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}",
                        itemName = "${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()}_${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}",
                        price = 1.0,
                        currency = getUserCurrency().code.uppercase(),
                        itemVariant = parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()
                    )
                )
            )
            analyticsTracker.track(parcelAnalyticsEntity, AnalyticEvents.PrireTo.getEvent())
        }
    }

    override suspend fun saveSignature(
        signatureRequest: SignatureRequest
    ): Any {
        val parcelEntity = parcelLocalDataSource.loadParcel()
        // Without a shipment id the upload cannot be addressed, so the same missing-shipment error
        // is returned before any network call.
        val shipmentId = parcelEntity?.shipmentId
            ?: return ErrorResult(
                resourceProvider.getString(R.string.scp_error_missing_shipment),
                null
            )

        val response = remoteApi.uploadSignature(shipmentId, signatureRequest)
        // A non-success status is turned into an error result by the mapper and the stored parcel
        // is left unchanged.
        if (!response.status.isSuccess()) {
            return errorMapper.mapFailure(response)
        }

        val baseResponse = response.body
        // A success status with an empty body or no data is reported as the missing-shipment
        // error.
        val contentDto = baseResponse?.data
            ?: return ErrorResult(
                resourceProvider.getString(R.string.scp_error_missing_shipment),
                null
            )

        val signatureUrl = contentDto.shipment.signature.url
        val signatureData = SignatureDataUi(signatureUrl)
        // The parcel is reloaded after the upload rather than reusing the earlier copy, so a save
        // made while the request was in flight is kept and only the signature field is replaced.
        val parcel = parcelLocalDataSource.loadParcel()
        if (parcel != null) {
            // If the parcel was cleared during the upload the signature is not stored locally, but
            // success is still returned with its URL.
            saveParcel(parcel.copy(signature = signatureData))
        }

        return SuccessResult(signatureData)
    }

}
