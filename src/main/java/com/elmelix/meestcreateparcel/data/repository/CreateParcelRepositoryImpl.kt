package com.elmelix.meestcreateparcel.data.repository

import com.google.gson.Gson
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationItemsAnalyticsEntity
import com.elmelix.meestcore.data.local.model.UserEntity
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ShipmentDTO
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import domain.ParcelRepository
import api.ParcelApi
import app.network.api.CoreApiService
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.di3.ParcelMapper
import app.di3.GoodsRequestMapper
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResultMapper
import app.resources.ResourceWrapper
import analytics.CompositeAnalyticsHandler
import app.locale.LocaleManager
import handlers.ExceptionHandlerImpl

class CreateParcelRepositoryImpl(
    private val apiService: ParcelApi,
    private val coreApiService: CoreApiService,
    private val prefs: LocalPrefsStore,
    private val shipmentDirectionsDao: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val coreMapper: CountryPickUpMapper,
    private val uiToNetworkMapper: GoodsRequestMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelPrefs: ParcelPreference,
    private val responseErrorHandler: ErrorResultMapper,
    private val taxesProvider: ResourceWrapper,
    private val gson: Gson,
    private val analyticsManager: CompositeAnalyticsHandler,
    private val meestLocaleManager: LocaleManager,
) : ParcelRepository {

    init {
        // The scope gets a SupervisorJob on Dispatchers.Default, so a failed clear does not cancel
        // the scope or block the caller. It is never cancelled and lives as long as the process.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + ExceptionHandlerImpl(CoroutineExceptionHandler.Key))
        // Any stored parcel draft is dropped whenever a repository is built. The clear runs
        // asynchronously, so a loadParcel call right after construction can still return the old
        // draft.
        if (parcelPrefs.loadParcel() != null) {
            scope.launch { parcelPrefs.clear() }
        }
    }

    // Combines the parcel's sender courier details with the given ones, preferring whichever holds the complete address.
    private fun mergeFromCourierDetails(
        parcelCreationEntity: ParcelCreationEntity,
        user: DeliveryDetailsCourierEntity?,
    ): DeliveryDetailsCourierEntity? {
        // The stored sender details win only when they hold a full address and the given details
        // are non-null but lack one. A null user never matches here because null == false is
        // false.
        return if (parcelCreationEntity.deliveryDetailsCourierFrom != null &&
            parcelCreationEntity.deliveryDetailsCourierFrom?.hasFullAddress() == true &&
            user?.hasFullAddress() == false
        ) {
            parcelCreationEntity.deliveryDetailsCourierFrom
        } else if (user?.hasFullAddress() == true &&
            parcelCreationEntity.deliveryDetailsCourierFrom != null &&
            parcelCreationEntity.deliveryDetailsCourierFrom?.hasFullAddress() == false
        ) {
            // The given details supply the full address here. The stored country, apartment and
            // note still win when they are non-empty, so fields the user already typed are kept.
            user.copy(
                country = if (parcelCreationEntity.deliveryDetailsCourierFrom?.country.isNullOrEmpty().not()) {
                    parcelCreationEntity.deliveryDetailsCourierFrom?.country ?: ""
                } else {
                    user.country
                },
                apartment = if (parcelCreationEntity.deliveryDetailsCourierFrom?.apartment.isNullOrEmpty().not()) {
                    parcelCreationEntity.deliveryDetailsCourierFrom?.apartment ?: ""
                } else {
                    user.apartment
                },
                note = if (parcelCreationEntity.deliveryDetailsCourierFrom?.note.isNullOrEmpty().not()) {
                    parcelCreationEntity.deliveryDetailsCourierFrom?.note ?: ""
                } else {
                    user.note
                }
            )
        } else if (user?.hasStreetAndBuilding() == true) {
            // Only street, building and apartment come from the given details. If the parcel has
            // no stored sender details, the result stays null even though the user has a street.
            parcelCreationEntity.deliveryDetailsCourierFrom?.copy(
                street = user.street ?: "",
                building = user.building ?: "",
                apartment = user.apartment ?: "",
            )
        } else {
            // This also covers a null user and two partial addresses: the stored details come back
            // unchanged, possibly null.
            parcelCreationEntity.deliveryDetailsCourierFrom
        }
    }

    companion object {
        /**
         * userEntity must be non-null, or the !! throws a NullPointerException. A missing price
         * makes the transaction value 1.0 and the currency empty. Null delivery options show up as
         * the text "null" in shipMethod, store and size.
         */
        private fun ParcelCreationEntity.toAnalyticEntity(userEntity: UserEntity?): ParcelCreationAnalyticEntity =
            ParcelCreationAnalyticEntity(
                transactionValue = priceEntity?.priceValue ?: 1.0,
                currency = priceEntity?.priceCurrency.orEmpty(),
                language = userEntity!!.lang.uppercase(),
                country = userEntity.country?.uppercase().orEmpty(),
                items = listOf(ParcelCreationItemsAnalyticsEntity(
                    itemName = ("${selectedCountriesData.countryFromCode.uppercase()} - ${selectedCountriesData.countryToCode.uppercase()}"),
                    itemId = "${selectedCountriesData.countryFromCode.uppercase()}_${selectedCountriesData.countryToCode.uppercase()}",
                    itemCategory = priceEntity?.priceValue ?: 1.0,
                    price = priceEntity?.priceCurrency.orEmpty(),
                    deliveryFrom = selectedCountriesData.countryFromCode.uppercase(),
                    serviceType = deliveryOptions?.sendingOption?.firstMileServiceCode,
                    shipMethod = "${deliveryOptions?.sendingOption?.carrierName}, ${deliveryOptions?.sendingOption?.firstMileServiceName}",
                    store = "${deliveryOptions?.receivingOption?.carrierName}, ${deliveryOptions?.receivingOption?.serviceName}",
                    size = deliveryOptions?.sendingOption?.middleMileType.toString(),
                ))
            )

        /**
         * This matches the parcel-only mapping, but adds per-item totals, the receiving service
         * code, the item list and the insurance from the shipment.
         */
        private fun ShipmentDTO.toAnalyticEntity(
            parcelCreationEntity: ParcelCreationEntity,
            userEntity: UserEntity?
        ): ParcelCreationAnalyticEntity {
            // Totals are weighted by count. For example, items (value 2.5, count 2) and (value 10,
            // count 1) give quantity 3 and value 15.0. An empty item list gives 0 and 0.0.
            var totalQuantity = 0.0
            var totalPrice = 0.0
            items.forEach {
                totalQuantity += it.numberOfItems.toDouble()
                totalPrice += it.value.times(it.numberOfItems.toDouble())
            }

            // The quantity is summed as a Double and cut to Int by toInt(), so a fractional sum is
            // truncated and does not round.
            return ParcelCreationAnalyticEntity(
                transactionValue = parcelCreationEntity.priceEntity?.priceValue ?: 1.0,
                currency = parcelCreationEntity.priceEntity?.priceCurrency.orEmpty(),
                language = userEntity!!.lang.uppercase(),
                country = userEntity.country?.uppercase().orEmpty(),
                items = listOf(ParcelCreationItemsAnalyticsEntity(
                    itemName = ("${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()} - ${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}"),
                    itemId = "${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()}_${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}",
                    itemCategory = parcelCreationEntity.priceEntity?.priceValue ?: 1.0,
                    price = parcelCreationEntity.priceEntity?.priceCurrency.orEmpty(),
                    deliveryFrom = parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase(),
                    serviceType = parcelCreationEntity.deliveryOptions?.sendingOption?.firstMileServiceCode,
                    shipMethod = "${parcelCreationEntity.deliveryOptions?.sendingOption?.carrierName}, ${parcelCreationEntity.deliveryOptions?.sendingOption?.firstMileServiceName}",
                    store = "${parcelCreationEntity.deliveryOptions?.receivingOption?.carrierName}, ${parcelCreationEntity.deliveryOptions?.receivingOption?.serviceName}",
                    size = parcelCreationEntity.deliveryOptions?.sendingOption?.middleMileType.toString(),
                    deliveryTo = parcelCreationEntity.deliveryOptions?.receivingOption?.serviceCode,
                    itemBrand = items.joinToString { "${it.name} q=${it.numberOfItems}" },
                    quantity = totalQuantity.toInt(),
                    value = totalPrice,
                    insurance = insurance
                ))
            )
        }
    }
}
