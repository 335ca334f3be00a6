package com.elmelix.meestcreateparcel.data.repository

import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.ParcelPreference
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.data.network.model.request.pickUpWindows.PickUpWindowsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.DeliveryPUDORequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.FiltersDto
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.LocationDto
import com.elmelix.meestcreateparcel.data.network.model.response.pudo.PudoDTO
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import repositories.ParcelRepository
import app.locale.LocaleManager
import api.ParcelApi
import app.network.api.CoreApiService
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.di3.ParcelMapper
import app.di3.GoodsRequestMapper
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResultMapper
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import config.AppConfig
import units.kiloToPounds

class CreateParcelRepositoryImpl(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val deliveryMapper: GoodsRequestMapper,
    private val analyticsTracker: CountryPickUpMapper,
    private val resourceProvider: ResourceProvider,
    private val parcelLocalDataSource: ParcelPreference,
    private val errorMapper: ErrorResultMapper,
    private val appConfig: AppConfig,
    private val cacheStore: LocaleManager,
) : ParcelRepository {

    override suspend fun getNonCompensatedItems(orderId: Long): ResultObject<*> {
        val response = remoteApi.getTaxes(orderId)
        // A successful status with an empty body is still treated as an error.
        return if (response.rawResponse.isSuccessful()) {
            val body = response.body
            if (body != null) SuccessResult(mapper.toTaxesUi(body.data))
            else ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
        } else {
            errorMapper.mapResponseFailure(response)
        }
    }

    override suspend fun getPickUpWindows(): ResultObject<CourierPickUpDataUI> {
        // A stored draft with a shipment id is required; without one the call fails before any
        // request is made.
        val orderId = parcelLocalDataSource.loadParcel()?.shipmentId?.toLong()
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        // The calendar's zone does not affect timeInMillis, so this is simply the current instant;
        // the device default zone decides the formatted suffix below.
        val datetime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).timeInMillis.let(::Date)
        // Formats only the zone name of the current instant and strips "GMT", so the server gets
        // the device offset as text such as "+02:00"; a zone shown by name instead of offset
        // passes through unchanged.
        val timezoneSuffix = SimpleDateFormat("z", Locale.getDefault()).format(datetime).replace("GMT", "")

        val response = remoteApi.getPickUpWindows(orderId, PickUpWindowsRequestBody(timezoneSuffix))
        if (!response.rawResponse.isSuccessful()) return errorMapper.mapResponseFailure(response)
        val body = response.body
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val uiData = deliveryMapper.toPickUpData(body.data, resourceProvider)
        // Keep the loaded pick-up windows in the stored parcel draft
        parcelLocalDataSource.loadParcel()?.let { saveParcel(it.copy(courierPickUpData = uiData)) }
        return SuccessResult(uiData)
    }

    override suspend fun getLandaTro(): ResultObject<List<ProhibitedGoodsUI>> {
        val orderId = parcelLocalDataSource.loadParcel()?.shipmentId
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val response = remoteApi.getLandaTro(orderId)
        return if (response.rawResponse.isSuccessful()) {
            val body = response.body
            if (body != null) {
                SuccessResult(body.data.items.map { ProhibitedGoodsUI(it.icon, it.description) })
            } else {
                ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
            }
        } else {
            errorMapper.mapResponseFailure(response)
        }
    }

    override suspend fun getPudoList(
        queryKeyword: String, query: String, latitude: Double?, longitude: Double?,
        country: String?, countryCode: String?, filters: ParcelFilterEntity?,
        pudoType: ParcelClientType, sortOrder: String?,
    ): ResultObject<PudoDataUI> {
        val isMetric = isMetricSystem()
        // Distance carries its unit in the string, so a maxDistance of 5 becomes "5km" or "5mi";
        // zero or less sends no distance.
        val searchDistance =
            if (filters != null && filters.maxDistance > 0) "${filters.maxDistance}${if (isMetric) "km" else "mi"}"
            else null

        // The location block is dropped entirely when it has no distance and no coordinates.
        val filterDto = LocationDto(
            loc = searchDistance,
            lat = latitude,
            lng = longitude
        ).takeUnless { it.isLocationEmpty() }

        // Server filters are sent only when the entity holds more than a distance; a distance-only
        // filter is already carried by the location block above.
        val meestFilters = filters?.takeUnless { it.isFilterContainsOnlyDistance() }?.let { entity ->
            val datetime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
            val timezoneString = SimpleDateFormat("z", Locale.getDefault()).format(datetime)

            FiltersDto(
                weight = entity.weightFilter.kiloValue.takeIf { it > 0 }?.let { if (isMetric) it else it.kiloToPounds() },
                fullWeek = entity.workingHoursFilters.takeIf { it.isNotEmpty() }?.contains(WorkingHoursType.FULL_WEEK),
                weekends = entity.workingHoursFilters.takeIf { it.isNotEmpty() }?.contains(WorkingHoursType.WEEKENDS),
                openNow = entity.workingHoursFilters.takeIf { it.isNotEmpty() }?.contains(WorkingHoursType.OPEN_NOW),
                timezone = timezoneString.replace("GMT", "")
            )
        }

        val response = remoteApi.getPudoList(
            DeliveryPUDORequestBody(
                countryFrom = queryKeyword,
                countryTo = query,
                location = filterDto,
                filters = meestFilters,
                postalCode = country,
                orderBy = sortOrder
            ), countryCode
        )
        // PUDO failures use their own error mapping, unlike the other calls here.
        if (!response.rawResponse.isSuccessful()) return errorMapper.mapPudoResponseFailure(response)
        val body = response.body
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val pudoList = body.data.map { pudo: PudoDTO ->
            mapper.toPudoUi(
                dto = pudo,
                isMetric = isMetric,
                mapIcon = body.meta.carrierMapIcon
            )
        }
        val parcel = parcelLocalDataSource.loadParcel()
        // The country name follows the side being chosen: sender uses countryFrom, any other type
        // uses countryTo; an empty string is used when no draft or country exists.
        val countryName = if (pudoType == ParcelClientType.SENDER)
            parcel?.selectedCountriesData?.countryFrom ?: ""
        else parcel?.selectedCountriesData?.countryTo ?: ""

        return SuccessResult(
            PudoDataUI(
                metaUI = mapper.toMetaUi(
                    dto = body.meta,
                    countryName = countryName
                ),
                pudo = pudoList
            )
        )
    }

    override suspend fun getReceiverPinnedCount(code: String?): Int {
        // Any failure reading pinned entries is reported as zero pinned, so callers never see the
        // exception.
        return try {
            cacheSource.getPinned(code).size
        } catch (e: Exception) {
            0
        }
    }

}
