/*
 * Turns server responses for parcels, pickup points, receivers, banners, notifications, manuals,
 * feedback and payments into UI models for the home screens. Most suspend methods make one
 * ApiService call, test response.raw().isSuccessful, map the body to UI types and wrap them in
 * SuccessResult. A null body or missing data yields ErrorResult with the shared empty-or-parsing
 * string, and a failed response is handed to responseErrorHandler. The user profile in
 * preferenceStore supplies the country, language, currency and measurement system that shape
 * requests and formatting. parcelMapper supplies both formatting helpers and the Resources used
 * for localized text, and some successful calls also write preferences or fire analytics events.
 */
package com.elmelix.meesthome.data.repository

import analytics.CompositeAnalyticsHandler
import android.os.Build
import androidx.core.os.bundleOf
import app.api.ApiService
import com.bumptech.glide.formatDiscountPrice
import com.bumptech.glide.formatPrice
import com.bumptech.glide.toDoubleValue
import com.elmelix.meestcore.common.exceptions.UnauthorizedException
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.AnalyticKeys
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.common.utils.locale.EnglishLanguage
import com.elmelix.meestcore.data.local.model.LeaveFeedbackTransitionModel
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.AdditionalInfoType
import com.elmelix.meestcore.data.network.model.MessageBussType
import com.elmelix.meestcore.data.network.model.PaginationMetaDataUIModel
import com.elmelix.meestcore.data.repository.CoreRepositoryImpl
import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.map.pudo.MetaUI
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.map.pudo.WorkingHoursUI
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meesthome.R
import com.elmelix.meesthome.data.local.model.map.FilterEntity
import com.elmelix.meesthome.data.network.model.request.LeaveFeedbackRequestBody
import com.elmelix.meesthome.data.network.model.request.PayRequestBody
import com.elmelix.meesthome.data.network.model.request.UpdateParcelRequestBody
import com.elmelix.meesthome.data.network.model.request.pudo.FiltersDto
import com.elmelix.meesthome.data.network.model.request.pudo.LocationDto
import com.elmelix.meesthome.data.network.model.request.pudo.PUDORequestBody
import com.elmelix.meesthome.data.network.model.request.pudo.PudoDistanceDto
import com.elmelix.meesthome.data.network.model.response.parcel.DeliveryServiceType
import com.elmelix.meesthome.data.network.model.response.parcel.ShipmentDto
import com.elmelix.meesthome.domain.model.NotificationUIModel
import com.elmelix.meesthome.domain.model.ParcelAdditionalInfoUIModel
import com.elmelix.meesthome.domain.model.banner.BannerUI
import com.elmelix.meesthome.domain.model.map.WorkingHoursType
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi
import com.elmelix.meesthome.domain.model.parcelAction.ParcelContextMenuItemType
import com.elmelix.meesthome.domain.model.prireTo.DocumentsSummaryUI
import com.elmelix.meesthome.domain.model.prireTo.MisaNorDataUi
import com.elmelix.meesthome.domain.model.prireTo.ParcelDeliveryDetailsDataUi
import com.elmelix.meesthome.domain.model.prireTo.PrireToClientInfoUI
import com.elmelix.meesthome.domain.model.prireTo.PrireToDataUi
import com.elmelix.meesthome.domain.model.prireTo.PrireToTipType
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusHistoryItemUI
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusItemDetailsUI
import com.elmelix.meesthome.domain.model.prireTo.ParcelStatusItemUI
import com.elmelix.meesthome.domain.model.prireTo.PaymentUi
import com.elmelix.meesthome.domain.model.prireTo.TipUi
import com.elmelix.meesthome.domain.model.parcelStatus.ParcelStatus
import app.parcel.status.ParcelStatusTags
import com.elmelix.meesthome.domain.model.parcels.FileNamesUI
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.domain.model.parcels.ParcelsHomeDataModel
import com.elmelix.meesthome.domain.model.price.PriceUIModel
import com.elmelix.meesthome.domain.model.receiver.ReceiverFieldsTransitionModel
import com.elmelix.meesthome.domain.model.receiver.ReceiverUI
import app.coordinator.SortComparator
import app.currency.CurrencyLookup
import app.domain6.CountryPickUpMapper
import extensions.formatDate
import extensions.parseLocalDate
import extensions.putValue
import fileio.writeToFile
import apiclient.ApiClientFactory
import formatting.formatDecimal
import app.domain.ParcelFormatter
import app.domain.ParcelFormatter.Companion.formatShipDate
import mapper.UiToNetworkMapper
import database.DatabaseHelper
import app.domain3.LocalPrefsStore
import app.domain7.ErrorResult
import app.domain7.ErrorResultMapper
import app.domain7.SuccessResult
import text.StringHelpers
import units.convertWeight
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * All dependencies are read-only vals, so every value that carries over between calls lives in
 * preferenceStore, and results follow whatever user profile is stored there. coreRepository is
 * used only for the pickup-window fallback in getShipmentPayUrl, and fileProvider only to create
 * the target files for downloaded documents.
 */
class HomeRepositoryImpl(
    private val apiService: ApiService,
    override val parcelMapper: ParcelFormatter,
    private val coreMapper: CountryPickUpMapper,
    private val uiToNetworkMapper: UiToNetworkMapper,
    private val resourceProvider: ResourceProvider,
    override val preferenceStore: LocalPrefsStore,
    private val parcelDataManager: DatabaseHelper,
    private val responseErrorHandler: ErrorResultMapper,
    private val fileProvider: ApiClientFactory,
    override val analyticsManager: CompositeAnalyticsHandler,
    private val coreRepository: CoreRepositoryImpl
) : HomeRepository {

    /**
     * Tells the server the user manual was seen, then returns the stored manual URL and drops the
     * stored manual. The server reply is not inspected, so the result is a success whenever the
     * call returns without throwing.
     */
    override suspend fun confirmOnboarding(): ResultObject {
        apiService.confirmUserManual()
        // Read before removeManual runs, so the returned value is the one stored before removal.
        val manualUrl = preferenceStore.getManualUrl()
        preferenceStore.removeManual()
        return SuccessResult(manualUrl)
    }

    /**
     * Marks the manual for one shipment as seen. The server reply is ignored, and Unit is returned
     * for any call that completes.
     */
    override suspend fun confirmParcelManual(parcelId: Long): ResultObject {
        apiService.confirmManualShipment(parcelId)
        return SuccessResult(Unit)
    }

    /**
     * Fetches the shipment invoice and writes its body to a file named fileName, created by
     * fileProvider. The resulting File is the success payload.
     */
    override suspend fun downloadInvoice(fileName: String, id: Long): ResultObject {
        val response = apiService.getShipmentInvoice(id)

        return if (response.raw().isSuccessful) {
            // run makes the response body the receiver, so writeToFile(file) is called on the
            // body. A null body skips file creation and leads to the error branch below.
            val result = response.body()?.run {
                val file = fileProvider.createFile(fileName)
                writeToFile(file)
                file
            }
            result?.let {
                // The download event fires only after the file was written, never for an empty
                // body or a failed response.
                analyticsManager.trackEvent(AnalyticEvents.InvoiceDownload.event)
                SuccessResult(it)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Follows the same flow as downloadInvoice, but for the shipment label and without an
     * analytics event.
     */
    override suspend fun downloadLabel(fileName: String, id: Long): ResultObject {

        val response = apiService.getShipmentLabel(id)

        return if (response.raw().isSuccessful) {
            val result = response.body()?.run {
                val file = fileProvider.createFile(fileName)
                writeToFile(file)
                file
            }
            result?.let {
                SuccessResult(it)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Loads one page of shipments, with filter sent as the status query and no search text, and
     * returns pagination meta plus mapped parcels. The request is the same as getParcelsList, so
     * which parcels come back depends only on the arguments passed.
     */
    override suspend fun getArchivedParcelList(
        page: Int?,
        perPage: Int?,
        sortBy: String?,
        filter: String?
    ): ResultObject {
        val response = apiService.getShipments(
            page = page,
            perPage = perPage,
            sortByDate = sortBy,
            status = filter,
            search = null
        )
        return if (response.raw().isSuccessful) {
            response.body()?.let { shipments ->
                val meta = shipments.meta.run {
                    PaginationMetaDataUIModel(
                        page = this.page,
                        perPage = this.perPage,
                        pageCount = pageCount,
                        totalCount = totalCount
                    )
                }
                SuccessResult(
                    ParcelsHomeDataModel(
                        meta,
                        shipments.data.map {
                            // The currency is read from preferences once per parcel. Each item is
                            // formatted with the user's currency, or USD when none is stored.
                            val currencies = getUserCurrency()
                            parcelMapper.toUiModel(it, currencies)
                        }
                    )
                )
            } ?: ErrorResult(
                resourceProvider.getString(R.string.error_response_empty_or_parsing)
            )
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Fetches banners for the user's country, or the English locale's country when no user is
     * stored. For each banner it keeps the image URL, button URL and type.
     */
    override suspend fun getBannersList(): ResultObject {
        val countryCode = preferenceStore.getUser()?.country ?: EnglishLanguage.locale.country
        val response = apiService.getBanners(country = countryCode)
        return if (response.raw().isSuccessful) {
            response.body()?.let { bannersResponse ->
                bannersResponse.data?.map {
                    BannerUI(
                        it.mobileImageUrl,
                        it.buttonUrl,
                        it.type
                    )
                }?.let {
                    SuccessResult(it)
                }
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Returns the server's feedbackCount as the success payload. A missing body or missing data
     * becomes the parsing error.
     */
    override suspend fun getCanLeaveFeedback(): ResultObject {
        val response = apiService.getFeedbackLimit()

        return if (response.raw().isSuccessful) {
            response.body()?.data?.let {
                SuccessResult(it.feedbackCount)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Builds the selectable country list for changing the pickup location, requested in the user's
     * language. The language is null when no user is stored.
     */
    override suspend fun getChangeLocationCountryList(): ResultObject {
        val lang = preferenceStore.getUser()?.lang
        val response = apiService.getPudoCountries(language = lang)
        return if (response.raw().isSuccessful) {
            val countries = response.body()?.run {
                // For each country, the first carrier flagged default supplies the slug. When no
                // carrier is flagged, a fixed fallback slug is used.
                data.map { detailsDto ->
                    val defaultCarrierSlug =
                        detailsDto.carrierInfoDto.find { it.default }?.slug ?: "meest"
                    // The localized name is shown as content, the emoji as the flag, and the
                    // country code travels in contentExtra.
                    SelectableDataUi(
                        content = detailsDto.localizedName,
                        flagEmoji = detailsDto.emoji,
                        carrier = defaultCarrierSlug,
                        contentExtra = detailsDto.code
                    )
                }
            }
            countries?.let {
                SuccessResult(it)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Loads details for the user's country and caches them in preferences. On a 404 with a
     * half-cleared session, it wipes the session and throws instead of returning a result.
     */
    @Throws(UnauthorizedException::class)
    override suspend fun getCountryInfo(): ResultObject {
        val countryCode = preferenceStore.getUser()?.country ?: EnglishLanguage.locale.country
        val call = apiService.getCountry(code = countryCode)

        return if (call.raw().isSuccessful) {
            call.body()?.let {
                // Null data skips mapping and gives the parsing error without touching
                // preferences.
                val countryInfo = it.data?.let { country ->
                    coreMapper.toCountryEntity(country)
                }
                if (countryInfo != null) {
                    // The mapped CountryEntity is stored as JSON under the key4 preference before
                    // the result is returned. apply queues the write asynchronously.
                    val countryJson = preferenceStore.gson.toJson(countryInfo, CountryEntity::class.java)
                    preferenceStore.prefs.edit().putString("key4", countryJson).apply()
                    SuccessResult(countryInfo)
                } else {
                    ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
                }
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            val sessionInfo = preferenceStore.getSecureSession()
            // Fires only for a 404 when an earlier authorization response is stored but both the
            // access token and the refresh token are null. Any other failure, or a 404 with a
            // token present, falls through to mapFailure.
            if (call.raw().code == 404 && sessionInfo.lastAuthorizationResponse != null && sessionInfo.accessToken == null && sessionInfo.getRefreshToken() == null) {
                // Before throwing, the stored user token is set to null, the secure session is
                // saved as null and clear2 is called.
                preferenceStore.prefs.putValue("meest_com_user_token_key", null)
                preferenceStore.saveSecureSession(null)
                preferenceStore.clear2()
                throw UnauthorizedException()
            }
            responseErrorHandler.mapFailure(
                call
            )
        }
    }

    /**
     * Maps the stored currency code to a CurrencyTypes. It falls back to the USD code when no user
     * or no currency is stored.
     */
    override fun getUserCurrency(): CurrencyTypes {
        return CurrencyLookup.fromCode(
            code = preferenceStore.getUser()?.currency ?: CurrencyTypes.USD.code,
        )
    }

    /**
     * Builds four quick-menu actions in fixed order: edit, favourite toggle, archive toggle, copy
     * number. The two toggles flip with the passed flags; for example, a parcel that is a
     * favourite and archived gets REMOVE_FAVOURITE and RESTORE.
     */
    override fun getParcelQuickMenuItems(
        parcelFavourite: Boolean,
        isArchived: Boolean
    ): ArrayList<ParcelActionDataUi> {
        return listOf(
            ParcelContextMenuItemType.EDIT,
            if (!parcelFavourite) ParcelContextMenuItemType.ADD_FAVOURITE else ParcelContextMenuItemType.REMOVE_FAVOURITE,
            if (!isArchived) ParcelContextMenuItemType.ARCHIVE else ParcelContextMenuItemType.RESTORE,
            ParcelContextMenuItemType.COPY_NUMBER,
        ).map {
            // Each action keeps its enum id and icon, takes its localized name from
            // parcelMapper.resources, and gets 0 as the last argument.
            ParcelActionDataUi(it.id, it.iconId, parcelMapper.resources.getString(it.nameId), 0)
        }.toCollection(ArrayList())
    }

    /**
     * Pages through notifications. A missing body or data list is treated as no notifications and
     * still succeeds.
     */
    override suspend fun getNotifications(
        page: Int?,
        perPage: Int?
    ): ResultObject {
        val response = apiService.getNotifications(
            page = page,
            perPage = perPage
        )
        return if (response.raw().isSuccessful) {
            // createdAt is reformatted with the notifications pattern. When formatDate returns
            // null the date becomes an empty string, and the page does not fail.
            val data = response.body()?.data?.map { notification ->
                NotificationUIModel(
                    notification.title,
                    notification.body,
                    notification.createdAt.formatDate(DateTimeFormats.NOTIFICATIONS_DATE_FORMAT.value)
                        .orEmpty(),
                    notification.isViewed
                )
            } ?: emptyList()
            SuccessResult(data)
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Fetches the general onboarding manual and converts its data with the static
     * ParcelFormatter.toPagerModels. Null data gives the parsing error.
     */
    override suspend fun getOnboarding(): ResultObject {
        val response = apiService.getOnboardingManual()
        return if (response.raw().isSuccessful) {
            val data = response.body()?.data?.let {
                ParcelFormatter.toPagerModels(it)
            }
            return data?.let {
                SuccessResult(it)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Builds the parcel details model from one shipment request. The shipment is mapped into a
     * status header and two timelines, sender and recipient cards, contents, size and weight,
     * prices, a tip, alerts and file names. Prices use the user's currency and texts come from the
     * mapper's resources.
     */
    override suspend fun getParcelById(id: Long): ResultObject {
        val response = apiService.getShipment(id)
        return if (response.raw().isSuccessful) {
            // A null body returns the parsing error from the whole function at once, so none of
            // the mapping below runs on missing data.
            val responseData = response.body() ?: return ErrorResult(
                resourceProvider.getString(R.string.error_response_empty_or_parsing)
            )
            val parcel: ShipmentDto = responseData.data.shipment
            val userCurrency = getUserCurrency()
            val messageBus = responseData.messageBus
            val resources = parcelMapper.resources

            // updatedAt is formatted into the server pattern and parsed back to a LocalDate, then
            // deliveryTime days are added; a deliveryTime of 5 moves the date five days ahead. A
            // null at either step leaves deliveryDate null.
            val updatedAt =
                parcel.updatedAt.formatDate(DateTimeFormats.PARCEL_SERVER_FORMAT.value)
            val deliveryDate = updatedAt.orEmpty().parseLocalDate(DateTimeFormats.PARCEL_SERVER_FORMAT)
                ?.plusDays(parcel.deliveryTime.toLong())

            // One contents row per shipment item. Quantity is the count followed by the localized
            // pieces word, and the declared value uses the user's currency. The IMEI row shows
            // only when the first IMEI entry is not blank.
            val misaNor = parcel.items.map { item ->
                MisaNorDataUi(
                    contentName = item.descriptionStandart.orEmpty(),
                    quantity = item.numberOfItems.toString() + " " + resources.getString(R.string.str_pcs),
                    declaredValue = item.value.formatPrice(userCurrency),
                    shouldShowImei = item.additionalFields.imei.firstOrNull().orEmpty().isNotBlank(),
                    imei = item.additionalFields.imei.firstOrNull().orEmpty(),
                    description = item.descriptionFree.orEmpty()
                )
            }

            // The parcel's own measures code, not the user's setting, picks the unit labels. The
            // metric code gives the SI and kilogram strings; any other code gives the US and pound
            // strings.
            val (sizeCode, weightCode) = if (parcel.parcel.measures == Measurements.Metric.apiCode) {
                Pair(resources.getString(R.string.str_si), resources.getString(R.string.str_kg))
            } else {
                Pair(resources.getString(R.string.str_us), resources.getString(R.string.str_lb))
            }
            // Draft and Created parcels get no estimated date. All other statuses show the
            // formatted deliveryAt, or empty text when formatShipDate returns null.
            val estimateDeliveryDate =
                if (parcel.statusCode != ParcelStatus.Draft.apiCode && parcel.statusCode != ParcelStatus.Created.apiCode)
                    parcel.deliveryAt.orEmpty().formatShipDate().orEmpty()
                else ""
            val estimateDeliveryStatus = ParcelFormatter.withTildePrefix(parcel.statusCode, estimateDeliveryDate)
            // While a payment is processing, the tags are built from the PaymentInProcess code
            // instead of the parcel's real status.
            val statusTags = ParcelStatusTags.createTagsModel(
                if (parcel.flags.paymentInProcess) ParcelStatus.PaymentInProcess.apiCode else parcel.statusCode,
                resources
            )

            val statusCode = parcel.statusCode
            val deliveryAt = parcel.deliveryAt
            // The full timeline is empty for Created and Draft parcels. Otherwise it lists only
            // the dated history entries, in server order, and may end with an extra
            // expected-delivery row.
            val fullStatusHistory: List<ParcelStatusItemUI> =
                if (statusCode != ParcelStatus.Created.apiCode && statusCode != ParcelStatus.Draft.apiCode) {
                    // Each entry's tracking lines become detail rows with their own formatted
                    // timestamps. A null tracking list becomes an empty detail list.
                    val items = parcel.statusHistory.filter { it.createdAt != null }.map { historyItem ->
                        val details = historyItem.tracking?.map { tracking ->
                            ParcelStatusItemDetailsUI(
                                tracking.text.orEmpty(),
                                tracking.createdAt.formatDate(DateTimeFormats.BORROW_FULL_TIME_FORMAT.value)
                                    .orEmpty()
                            )
                        }
                        // An entry is current when its status equals the parcel's status, so if a
                        // status repeats in the history, every matching entry is marked current.
                        // Here isFinal depends on the entry's own status, and a null status is
                        // never final.
                        val isCurrent = statusCode == historyItem.status
                        val isFinal = historyItem.status?.let { ParcelStatusTags.isClosedStatus(it) } ?: false
                        // The last four arguments are chosen by isCurrent: current and non-current
                        // entries differ in all four values. The expected-delivery row below
                        // reuses the non-current set.
                        ParcelStatusItemUI(
                            historyItem.status.orEmpty(),
                            ParcelStatusTags.createTagsModel(historyItem.status.orEmpty(), resources).status,
                            historyItem.createdAt.orEmpty().formatShipDate().orEmpty(),
                            details ?: emptyList(),
                            isCurrent,
                            isFinal,
                            if (isCurrent) 2131034171 else 2131034168,
                            if (isCurrent) 2131952069 else 2131951926,
                            if (isCurrent) 2131034298 else 2131034168,
                            if (isCurrent) 2131951924 else 2131951926
                        )
                    }.toMutableList()
                    // Expected delivery entry for parcels that are still on the way
                    if (!deliveryAt.isNullOrEmpty() && statusCode != ParcelStatus.ReadyToPickUp.apiCode &&
                        !ParcelStatusTags.isClosedStatus(statusCode) && !ParcelStatusTags.isAttentionStatus(statusCode)
                    ) {
                        // The appended row has an empty status code and a title from a fixed
                        // string resource. Its date gets the tilde prefix through withTildePrefix
                        // only when formatting produced a non-empty date.
                        val expectedDate = deliveryAt.formatShipDate().orEmpty()
                        items.add(
                            ParcelStatusItemUI(
                                "",
                                resources.getString(2131886627),
                                if (expectedDate.isNotEmpty()) ParcelFormatter.withTildePrefix(statusCode, expectedDate)
                                else expectedDate,
                                emptyList(),
                                false,
                                false,
                                2131034168,
                                2131951926,
                                2131034168,
                                2131951926
                            )
                        )
                    }
                    items
                } else {
                    emptyList()
                }

            // The short timeline also stays empty for Created and Draft parcels.
            val shortStatusHistory: List<ParcelStatusItemUI> =
                if (statusCode != ParcelStatus.Created.apiCode && statusCode != ParcelStatus.Draft.apiCode) {
                    // True when the history holds a dated Received, Declined or Lost entry.
                    // Undated entries with these statuses do not count.
                    val hasFinalStatus = parcel.statusHistory.any {
                        (it.status == ParcelStatus.Received.apiCode && it.createdAt != null) ||
                            (it.status == ParcelStatus.Declined.apiCode && it.createdAt != null) ||
                            (it.status == ParcelStatus.Lost.apiCode && it.createdAt != null)
                    }
                    // Keeps dated entries, plus undated ReadyToPickUp entries while no final
                    // status exists. When the parcel's current status is an attention status, the
                    // condition is true for every entry, so all undated entries are kept as well.
                    parcel.statusHistory.filter {
                        (!hasFinalStatus && it.status == ParcelStatus.ReadyToPickUp.apiCode) ||
                            ParcelStatusTags.isAttentionStatus(statusCode) || it.createdAt != null
                    }.map { historyItem ->
                        val trackingDetails = historyItem.tracking?.map { tracking ->
                            ParcelStatusItemDetailsUI(
                                tracking.text.orEmpty(),
                                tracking.createdAt.formatDate(DateTimeFormats.BORROW_FULL_TIME_FORMAT.value)
                                    .orEmpty()
                            )
                        }
                        val isCurrent = statusCode == historyItem.status
                        // Unlike the full timeline, isFinal comes from the parcel's current
                        // status, so every row is marked final once the parcel is closed.
                        val isFinal = ParcelStatusTags.isClosedStatus(statusCode)
                        // A ReadyToPickUp row gets a single detail line, titled like the
                        // expected-delivery row, instead of its tracking lines.
                        val details = if (historyItem.status == ParcelStatus.ReadyToPickUp.apiCode) {
                            val title = resources.getString(2131886627)
                            // The entry's own formatted date wins. If createdAt is null, or
                            // formatting returns null, the text is a tilde followed by the
                            // formatted deliveryAt, or just the tilde when deliveryAt is missing.
                            val expectedDate = historyItem.createdAt?.let { it.formatShipDate() }
                                ?: ("~" + deliveryAt.orEmpty().formatShipDate().orEmpty())
                            listOf(ParcelStatusItemDetailsUI(title, expectedDate))
                        } else {
                            trackingDetails ?: emptyList()
                        }
                        ParcelStatusItemUI(
                            historyItem.status.orEmpty(),
                            ParcelStatusTags.createTagsModel(historyItem.status.orEmpty(), resources).status,
                            historyItem.createdAt.orEmpty().formatShipDate().orEmpty(),
                            details,
                            isCurrent,
                            isFinal,
                            if (isCurrent) 2131034171 else 2131034168,
                            if (isCurrent) 2131952069 else 2131951926,
                            if (isCurrent) 2131034298 else 2131034168,
                            if (isCurrent) 2131951924 else 2131951926
                        )
                    }.toMutableList()
                } else {
                    emptyList()
                }

            // Bundles the header status text, the tags and both timelines into one status model.
            val statusData = ParcelStatusHistoryItemUI(
                estimateDeliveryStatus,
                statusTags,
                fullStatusHistory,
                shortStatusHistory
            )

            // && binds tighter than ||, so this reads (canPay and not processing) or
            // (canReceiveLabel and not processing). A payment in process turns it off whatever the
            // other flags say.
            val canPayOrReceiveLabel =
                parcel.flags.canPay && !parcel.flags.paymentInProcess || parcel.flags.canReceiveLabel && !parcel.flags.paymentInProcess
            val canReceiveLabel = parcel.flags.canReceiveLabel && !parcel.flags.paymentInProcess

            val totalPrice = parcel.convertedPrice.totalPrice.formatPrice(userCurrency)
            // canPay is checked first. A parcel that can both pay and receive a label therefore
            // shows the price text: the from-string, then the total in parentheses. The
            // received-label text appears only when paying is not possible, and otherwise the text
            // is empty.
            val payOrReceiveLabel = when {
                (parcel.flags.canPay && !parcel.flags.paymentInProcess) ->
                    StringHelpers.concatFour(resources.getString(R.string.str_from), " (", totalPrice, ")")
                canReceiveLabel -> resources.getString(R.string.str_delivered_picked_up)
                else -> ""
            }
            // Only the first price detail of the taxes type is used.
            val taxes = parcel.priceDetails.find { it.type == PriceDetailsType.TAXES.apiCodeType }

            val deliveryPromoAlerts = ArrayList<AlertInfo>()
            val generalPromoAlerts = ArrayList<ParcelAdditionalInfoUIModel>()
            // One bus message can land in both lists: a PROMOCODE_DELETED subtype adds a
            // parcel-details alert, and a REPRICE_INCREASE type adds a title and description card.
            // A null bus leaves both lists empty.
            messageBus?.forEach { messageBusDto ->
                if (messageBusDto.subtype == MessageBussType.PROMOCODE_DELETED.subType) {
                    deliveryPromoAlerts.add(
                        AlertInfo(
                            parcel.id,
                            messageBusDto.message,
                            whereToShow = AlertInfo.ShowOn.PARCEL_DETAILS
                        )
                    )
                }
                if (messageBusDto.type == MessageBussType.REPRICE_INCREASE.type) {
                    var title = ""
                    var description = ""
                    // Title and description start empty and take the values of matching keys. A
                    // repeated key keeps its last value, and a missing key leaves that text empty.
                    messageBusDto.additionalInformation.forEach { info ->
                        if (info.key == AdditionalInfoType.TITLE.key) {
                            title = info.value
                        }
                        if (info.key == AdditionalInfoType.DESCRIPTION.key) {
                            description = info.value
                        }
                    }
                    generalPromoAlerts.add(ParcelAdditionalInfoUIModel(title, description))
                }
            }

            // Formatted with the plain date pattern and then passed through withTildePrefix with
            // the status code. A null deliveryDate gives an empty date string.
            val parcelInfoDeliveryDateUi =
                deliveryDate?.format(DateTimeFormatter.ofPattern(DateTimeFormats.DATE_FORMAT.value))
            val statusName = ParcelFormatter.withTildePrefix(parcel.statusCode, parcelInfoDeliveryDateUi.orEmpty())

            // True only when the sender has a country and the recipient's country equals it. A
            // null recipient or recipient country makes it false.
            val isShipmentCrossDock =
                parcel.sender?.country != null && parcel.sender!!.country == parcel.recipient?.country

            val identifyDocs = parcel.recipient?.identifyDocs
            // The passport text is the series and number joined by a space when both are
            // non-empty, so AB and 123 give AB 123. Otherwise it is a non-empty vatin, or else
            // empty.
            val passport = identifyDocs?.passSeries
                ?.takeIf { it.isNotEmpty() && !identifyDocs.passNumber.isNullOrEmpty() }
                ?.let { "$it ${identifyDocs.passNumber}" }
                ?: identifyDocs?.vatin?.takeIf { it.isNotEmpty() }
                ?: ""
            // The birthday is preferred. An empty or missing birthday falls back to the pass issue
            // date, then to empty text.
            val dateOfBirth = identifyDocs?.birthdayAt?.takeIf { it.isNotEmpty() }
                ?: identifyDocs?.passIssuedAt?.takeIf { it.isNotEmpty() }
                ?: ""

            // A parcel without a tip model is styled as an INFO tip.
            val tipType = parcel.markers.tipModel?.type ?: PrireToTipType.INFO.apiCode

            // For a courier service, the sender card shows a fixed courier string as the
            // destination and the sender's street address. For any other service it shows the
            // pickup point's name and full address. The first first-mile tracking number is shown
            // when the list is non-empty.
            val senderInfo = ParcelDeliveryDetailsDataUi(
                deliveryLogo = parcel.sender?.carrier?.logo ?: "",
                cityZip = parcelMapper.formatClientAddress(
                    parcel.sender?.countryName,
                    parcel.sender
                ),
                destination =
                if (parcel.sender?.carrier?.deliveryService?.serviceType == DeliveryServiceType.COURIER.code)
                    resources.getString(2131886107) else parcel.sender?.carrier?.pudoInfo?.name ?: "",
                workTime = ParcelFormatter.getTodayWorkingHours(parcel.sender?.carrier?.pudoInfo),
                address = if (parcel.sender?.carrier?.deliveryService?.serviceType == DeliveryServiceType.COURIER.code) parcelMapper.formatFullAddress(
                    parcel.sender?.address
                ) else (parcel.sender?.carrier?.pudoInfo?.fullAddress ?: ""),
                trackingNumber =
                if (parcel.trackingNumbers?.firstMileTrackList?.isNotEmpty() == true)
                    parcel.trackingNumbers?.firstMileTrackList?.first() else "",
                carrierName = parcel.sender?.carrier?.deliveryCarrierName ?: ""
            )
            // The recipient card matches the sender card except that the address is always the
            // recipient's formatted street address, whatever the service type. Tracking uses the
            // first last-mile number.
            val recipientInfo = ParcelDeliveryDetailsDataUi(
                deliveryLogo = parcel.recipient?.carrier?.logo ?: "",
                cityZip = parcelMapper.formatClientAddress(
                    parcel.recipient?.countryName,
                    parcel.recipient
                ),
                destination = if (parcel.recipient?.carrier?.deliveryService?.serviceType == DeliveryServiceType.COURIER.code) resources.getString(2131886107)
                else parcel.recipient?.carrier?.pudoInfo?.name ?: "",
                workTime = ParcelFormatter.getTodayWorkingHours(parcel.recipient?.carrier?.pudoInfo),
                address = parcelMapper.formatFullAddress(parcel.recipient?.address),
                trackingNumber =
                if (parcel.trackingNumbers?.lastMileTrackList?.isNotEmpty() == true)
                    parcel.trackingNumbers?.lastMileTrackList?.first() else "",
                carrierName = parcel.recipient?.carrier?.deliveryCarrierName ?: ""
            )
            // Sender passport fields are always empty; only the recipient card carries identity
            // data. Names join first and last name with a space, so a missing first name leaves a
            // leading space.
            val senderClientInfo = PrireToClientInfoUI(
                name = listOf(
                    parcel.sender?.firstName ?: "",
                    parcel.sender?.lastName ?: ""
                ).joinToString(" "),
                phoneNumber = parcelMapper.formatPhone(parcel.sender?.phone?.phoneNumber ?: ""),
                passport = "",
                passportDate = "",
                email = parcel.sender?.email ?: "",
                documentsSummary = parcel.sender?.documentsSummary?.map {
                    DocumentsSummaryUI(
                        title = it.title,
                        value = it.value
                    )
                }.orEmpty()
            )
            val recipientClientInfo = PrireToClientInfoUI(
                name = listOf(
                    parcel.recipient?.firstName.orEmpty(),
                    parcel.recipient?.lastName.orEmpty()
                ).joinToString(" "),
                phoneNumber = parcelMapper.formatPhone(parcel.recipient?.phone?.phoneNumber ?: ""),
                passport = passport,
                passportDate = dateOfBirth,
                email = parcel.recipient?.email ?: "",
                documentsSummary = parcel.recipient?.documentsSummary?.map {
                    DocumentsSummaryUI(
                        title = it.title,
                        value = it.value
                    )
                }.orEmpty()
            )

            // Weight and size values are printed as the server sent them, followed by the unit
            // labels picked earlier from the parcel's measures. For example, a weight of 2.5 gives
            // 2.5 followed by the weight label.
            val parcelSizeAndWeight = "${parcel.parcel.weight} $weightCode"
            val parcelSizeDimensions =
                "${parcel.parcel.sizeX} x ${parcel.parcel.sizeY} x ${parcel.parcel.sizeZ} $sizeCode"
            // A missing taxes row and a tax of exactly 0.0 both give empty text rather than a zero
            // price.
            val taxesPrice =
                if (taxes == null || taxes.value == 0.0) "" else taxes.value.formatPrice(userCurrency).orEmpty()

            // Each style attribute is looked up from the tip type. An unknown type gets the info
            // background and info icon but the success stroke colour.
            val tipUi = TipUi(
                tipText = parcel.markers.tipModel?.message.orEmpty(),
                backColorRes = when (tipType) {
                    PrireToTipType.SUCCESS.apiCode -> R.color.bg_success_light
                    PrireToTipType.INFO.apiCode -> R.color.bg_info_light
                    PrireToTipType.ERROR.apiCode -> R.color.bg_error_light
                    PrireToTipType.WARNING.apiCode -> R.color.bg_warning_light
                    else -> R.color.bg_info_light
                },
                strokeColorRes = when (tipType) {
                    PrireToTipType.SUCCESS.apiCode -> R.color.text_success
                    PrireToTipType.INFO.apiCode -> R.color.text_info
                    PrireToTipType.ERROR.apiCode -> R.color.text_error
                    PrireToTipType.WARNING.apiCode -> R.color.text_warning
                    else -> R.color.text_success
                },
                iconId = when (tipType) {
                    PrireToTipType.SUCCESS.apiCode -> R.drawable.ic_alert_check_round
                    PrireToTipType.INFO.apiCode -> R.drawable.ic_info_round
                    PrireToTipType.ERROR.apiCode -> R.drawable.ic_alert_close_round
                    PrireToTipType.WARNING.apiCode -> R.drawable.ic_alert_round
                    else -> R.drawable.ic_info_round
                }
            )
            // Missing label or invoice names become empty strings.
            val fileNames = FileNamesUI(
                label = parcel.fileNames.label.orEmpty(),
                invoice = parcel.fileNames.invoice.orEmpty()
            )
            // The taxes invoice is available for senders with country code CA. It is also
            // available for any shipment whose sender and recipient countries differ, or whose
            // sender country is unknown.
            val canReceiveTaxesInvoice = parcel.sender?.country == "CA" || !isShipmentCrossDock
            // Promo lines use formatDiscountPrice with the true flag, and every other type uses
            // formatPrice. The raw value and type are passed along unchanged.
            val priceDetails = parcel.priceDetails.map { priceDetail ->
                PriceUIModel(
                    title = priceDetail.description,
                    price = if (priceDetail.type != PriceDetailsType.PROMO.apiCodeType) priceDetail.value.formatPrice(userCurrency) else priceDetail.value.formatDiscountPrice(userCurrency, true),
                    priceValue = priceDetail.value,
                    type = priceDetail.type
                )
            }

            // Arguments are positional, so their order must match the PrireToDataUi
            // constructor. The barcode is trimmed, and a blank barcode counts as absent for the
            // first flag. hasBarCode is passed on separately from the server.
            val result = PrireToDataUi(
                parcel.id,
                parcel.trackingNumber.orEmpty(),
                parcel.statusCode,
                parcel.isFavourite,
                parcel.isArchived,
                statusName,
                statusData,
                senderInfo,
                recipientInfo,
                senderClientInfo,
                recipientClientInfo,
                parcelSizeAndWeight,
                parcelSizeDimensions,
                misaNor,
                parcel.deliveryTime,
                canReceiveLabel,
                payOrReceiveLabel,
                parcel.convertedPrice.totalPrice.formatPrice(userCurrency),
                taxesPrice,
                canPayOrReceiveLabel,
                parcel.flags.needLabel,
                parcel.flags.canReceiveInvoice,
                tipUi,
                fileNames,
                parcel.markers.promo.orEmpty(),
                deliveryPromoAlerts,
                generalPromoAlerts,
                isShipmentCrossDock,
                canReceiveTaxesInvoice,
                priceDetails,
                parcel.barCode.orEmpty().trim().isNotEmpty(),
                parcel.barCode.orEmpty().trim(),
                parcel.hasBarCode
            )
            SuccessResult(result)
        } else {
            responseErrorHandler.mapFailure(response)
        }

    }

    /**
     * Builds the long-press menu: favourite toggle, instructions, invoice only when hasInvoice is
     * true, archive toggle, share, copy number. listOfNotNull drops the null invoice slot, so the
     * list has five items without an invoice and six with one.
     */
    override fun getParcelContextMenuItems(
        parcelFavourite: Boolean,
        isArchived: Boolean,
        hasInvoice: Boolean
    ): ArrayList<ParcelActionDataUi> {
        return listOfNotNull(
            if (!parcelFavourite) ParcelContextMenuItemType.ADD_FAVOURITE else ParcelContextMenuItemType.REMOVE_FAVOURITE,
            ParcelContextMenuItemType.INSTRUCTIONS,
            if (hasInvoice) ParcelContextMenuItemType.INVOICE else null,
            if (!isArchived) ParcelContextMenuItemType.ARCHIVE else ParcelContextMenuItemType.RESTORE,
            ParcelContextMenuItemType.SHARE,
            ParcelContextMenuItemType.COPY_NUMBER
        ).map {
            ParcelActionDataUi(it.id, it.iconId, parcelMapper.resources.getString(it.nameId), 0)
        }.toCollection(ArrayList())
    }

    /**
     * Same flow as getOnboarding, but for the manual of one shipment id.
     */
    override suspend fun getParcelManual(id: Long): ResultObject {
        val response = apiService.getManualShipment(id)
        return if (response.raw().isSuccessful) {
            val data = response.body()?.data?.let {
                ParcelFormatter.toPagerModels(it)
            }
            return data?.let {
                SuccessResult(it)
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Loads one page of shipments, with filter as the status and no search. The request and
     * mapping match getArchivedParcelList, including the per-parcel currency lookup.
     */
    override suspend fun getParcelsList(
        page: Int?,
        perPage: Int?,
        sortBy: String?,
        filter: String?
    ): ResultObject {
        val response = apiService.getShipments(
            page = page,
            perPage = perPage,
            sortByDate = sortBy,
            status = filter,
            search = null
        )
        return if (response.raw().isSuccessful) {
            response.body()?.let { shipments ->
                val meta = shipments.meta.run {
                    PaginationMetaDataUIModel(
                        page = this.page,
                        perPage = this.perPage,
                        pageCount = pageCount,
                        totalCount = totalCount
                    )
                }
                SuccessResult(
                    ParcelsHomeDataModel(
                        meta,
                        shipments.data.map {
                            val currencies = getUserCurrency()
                            parcelMapper.toUiModel(it, currencies)
                        }
                    )
                )
            } ?: ErrorResult(
                resourceProvider.getString(R.string.error_response_empty_or_parsing)
            )
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Searches pickup points and maps each into a map card with today's hours, weekly hours,
     * distance, weight limit and address, plus the map metadata. The user's measurement setting
     * decides the distance unit sent, how the weight filter is converted and how the weight text
     * reads.
     */
    override suspend fun getPudoList(
        country: String,
        latitude: String,
        type: String?,
        distance: Int?,
        lat: Double?,
        lon: Double?,
        search: String?,
        filters: FilterEntity?,
        slug: String?
    ): ResultObject {
        // Metric unless a stored user has a non-metric measures code.
        val isMetrics =
            (preferenceStore.getUser()?.measures ?: Measurements.Metric.apiCode) == Measurements.Metric.apiCode

        // A distance filter is sent only when a distance is given. It is tagged with the user's
        // measures code, metric by default.
        val distanceDto = if (distance != null) {
            PudoDistanceDto(distance, preferenceStore.getUser()?.measures ?: Measurements.Metric.apiCode)
        } else {
            null
        }
        // Filters are sent only when present and not empty; otherwise the request carries null
        // filters.
        val filtersDto = if (filters != null && !filters.isEmptyFilter) {
            // Only the Date instant is taken from this calendar, so its GMT zone does not reach
            // the formatter below. SimpleDateFormat uses the device's default zone.
            val time = Calendar.getInstance(
                TimeZone.getTimeZone("GMT"),
                Locale.getDefault()
            ).time
            // Pattern z gives the default zone's short name. Removing GMT turns an offset-style
            // name such as GMT+02:00 into +02:00, while a named zone passes unchanged.
            val timezone = SimpleDateFormat("z", Locale.getDefault()).format(time)
            // The filter weight is sent in kilos for metric users and passed through convertWeight
            // otherwise. Each working-hours option becomes true when the filter set contains it.
            val kiloValue = filters.weightFilter.kiloValue
            FiltersDto(
                weight = if (!isMetrics) kiloValue.convertWeight() else kiloValue,
                openFullWeek = filters.workingHoursFilters.contains(WorkingHoursType.FULL_WEEK),
                openOnWeekends = filters.workingHoursFilters.contains(WorkingHoursType.WEEKENDS),
                openNow = filters.workingHoursFilters.contains(WorkingHoursType.OPEN_NOW),
                timezone = timezone.replace("GMT", "")
            )
        } else {
            null
        }

        // latitude is passed as the first positional argument and slug becomes the body's search
        // query. The search argument goes separately to searchPudo, as an empty string when null.
        val body = PUDORequestBody(
            latitude,
            type,
            distanceDto,
            location = LocationDto(lat = lat, lon = lon),
            filters = filtersDto,
            searchQuery = slug
        )

        val response = apiService.searchPudo(body, search.orEmpty())
        return if (response.raw().isSuccessful) {
            // A null body returns the parsing error for the whole call.
            val responseData = response.body() ?: return ErrorResult(
                resourceProvider.getString(R.string.error_response_empty_or_parsing)
            )
            val resources = parcelMapper.resources
            val pudoList = responseData.data.map { pudoDTO ->
                val carrierMapIcon = responseData.meta.carrierMapIcon
                // On API 26 and up the day comes from java.time, shifted to the Sunday-first
                // numbering of Calendar.DAY_OF_WEEK and getDayName, which older devices read. Either
                // value is compared with each entry's dayNumber as an integer.
                val today = if (Build.VERSION.SDK_INT >= 26) {
                    // dayOfWeek.value runs from Monday 1 to Sunday 7. Applying % 7 + 1 gives
                    // Monday 2, Saturday 7 and Sunday 1, the same numbers Calendar.DAY_OF_WEEK
                    // uses.
                    LocalDate.now().dayOfWeek.value % 7 + 1
                } else {
                    GregorianCalendar().get(Calendar.DAY_OF_WEEK)
                }
                // Picks the first working-time entry whose dayNumber equals today. A non-numeric
                // dayNumber makes parseInt throw NumberFormatException, which propagates out of
                // this method.
                val todayWorkingTime = pudoDTO.workingTime.find { Integer.parseInt(it.dayNumber) == today }
                // Today's hours show only when the entry has an openTime. A missing closeTime
                // becomes empty text after the dash.
                val todayWorkingHours = if (todayWorkingTime?.openTime != null) {
                    "${todayWorkingTime.openTime.orEmpty()} - ${todayWorkingTime.closeTime.orEmpty()}"
                } else {
                    ""
                }
                // The distance is formatted with the #.## pattern, and the unit is lowercased and
                // then capitalised, so KM becomes Km.
                val distanceValue = pudoDTO.distance.distance.toDoubleValue().formatDecimal("#.##")
                val distanceUi = "$distanceValue ${
                    pudoDTO.distance.unitOfMeasurement.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
                }"
                // Metric users see the server limit, or the fixed fallback 10000 when the limit is
                // empty, followed by a fixed unit string. Other users see the limit truncated to
                // Int (a parsed 25.7 becomes 25), passed through convertWeight and followed by the
                // pound label.
                val weight = if (isMetrics) {
                    pudoDTO.limitWeight.run { if (isNotEmpty()) this else "10000" } + " " + resources.getString(2131886635)
                } else {
                    val weightAsInteger =
                        if (pudoDTO.limitWeight.isNotEmpty()) pudoDTO.limitWeight.toDoubleValue()
                            .toInt() else 10000
                    weightAsInteger.convertWeight().toString() + " " + resources.getString(R.string.str_lb)
                }
                val weightUi = "${resources.getString(R.string.str_up_to)}, $weight"
                // The street is lowercased and then capitalised, so MAIN STREET becomes Main
                // street. The building is appended after a comma when present.
                val street = if (pudoDTO.address.street != null) {
                    pudoDTO.address.street.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
                } else {
                    ""
                }
                val building = if (pudoDTO.address.building != null) ", " + pudoDTO.address.building else ""
                // Each period becomes one text line: a single day prints its day name, and a range
                // prints the begin and end day names. Closed periods print a fixed closed string
                // instead of times. The lines are then sorted with SortComparator(3).
                val weekWorkingHours = pudoDTO.workingTimePartlySeparated.map { list ->
                    if (list.oneDayPeriod) {
                        val day =
                            parcelMapper.getDayName(Integer.parseInt(list.begin.dayNumber))
                        if (list.operatingHours.closed) {
                            return@map WorkingHoursUI(
                                time = day + ": " + resources.getString(2131886227),
                                isClosed = list.operatingHours.closed
                            )
                        }
                        return@map WorkingHoursUI(
                            time =
                            day + ": " + list.operatingHours.openTime + " - " + list.operatingHours.closeTime,
                            isClosed = list.operatingHours.closed
                        )
                    } else {
                        val dayBegin =
                            parcelMapper.getDayName(Integer.parseInt(list.begin.dayNumber))
                        val dayEnd =
                            parcelMapper.getDayName(Integer.parseInt(list.end.dayNumber))
                        if (list.operatingHours.closed) {
                            return@map WorkingHoursUI(
                                time =
                                "$dayBegin - $dayEnd: ${resources.getString(2131886227)}",
                                isClosed = list.operatingHours.closed
                            )
                        }
                        return@map WorkingHoursUI(
                            time =
                            "$dayBegin - $dayEnd: ${list.operatingHours.openTime} - ${list.operatingHours.closeTime}",
                            isClosed = list.operatingHours.closed
                        )
                    }
                }.sortedWith(SortComparator(3))
                // locationDetails is shown when non-empty. Otherwise the description is the full
                // address followed by the services, joined with commas.
                val description = pudoDTO.locationDetails.ifEmpty {
                    "${pudoDTO.fullAddress}, ${pudoDTO.services.joinToString(", ")}"
                }
                // Icon size depends on whether today's working hours are shown
                val iconSize = resources.context.resources.getDimension(
                    if (todayWorkingHours.isNotEmpty()) R.dimen.dimen_mesto_map_icon_pudo_with_slug
                    else R.dimen.dimen_mesto_map_icon_pudo
                ).toInt()
                // Name and city get the same lowercase-then-capitalise treatment as the street. A
                // missing icon, payment methods, phone numbers or carrier icon becomes an empty
                // value. The carrier icon comes from the response meta, so every point in one
                // response shares it.
                PudoUI(
                    pudoDTO.id,
                    pudoDTO.icon ?: "",
                    pudoDTO.name.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) },
                    pudoDTO.address.city.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) },
                    distanceUi,
                    street + building,
                    pudoDTO.fullAddress,
                    todayWorkingHours,
                    weekWorkingHours,
                    pudoDTO.paymentMethods ?: emptyList(),
                    emptyList(),
                    weightUi,
                    description,
                    pudoDTO.geocode.latitude.toDoubleValue(),
                    pudoDTO.geocode.longitude.toDoubleValue(),
                    iconSize,
                    resources.getString(R.string.str_contact_person),
                    pudoDTO.phoneNumber,
                    pudoDTO.phoneNumbers ?: emptyList(),
                    carrierMapIcon ?: "",
                    null
                )
            }
            // Missing meta coordinates default to 0.0 and a missing city to empty text. The
            // country comes from the caller's argument, not from the response.
            val meta = responseData.meta.let {
                MetaUI(
                    it.latitude ?: 0.0,
                    it.longitude ?: 0.0,
                    it.city ?: "",
                    country
                )
            }
            SuccessResult(
                PudoDataUI(
                    metaData = meta,
                    pudoList = pudoList
                )
            )
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Returns the base64 string from the shipment barcode response. A null body gives the parsing
     * error.
     */
    override suspend fun getQrCode(id: Long): ResultObject {
        val response = apiService.getShipmentBarcode(id)
        return if (response.raw().isSuccessful) {
            response.body()?.let { barCodeShipment ->
                SuccessResult(barCodeShipment.data.fileBase64)
            }
                ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Returns the receiver's fields as name-value pairs. Each name keeps only the text after its
     * last dot, so address.city becomes city; a name without a dot stays whole, and a null name
     * stays null.
     */
    override suspend fun getReceiverDataById(id: Long): ResultObject {
        val response =
            apiService.getReceiverDetails(id)
        return if (response.raw().isSuccessful) {
            response.body()?.let { responseBody ->
                val data = responseBody.data.map {
                    ReceiverFieldsTransitionModel(
                        it.name?.substringAfterLast("."),
                        it.value
                    )
                }
                SuccessResult(data)

            }
                ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Pages through saved receivers, sending sortBy as the country query and search as the
     * postcode query. A missing body or data list yields an empty successful list.
     */
    override suspend fun getReceiversList(
        page: Int?,
        perPage: Int?,
        sortBy: String?,
        search: String?
    ): ResultObject {
        val response = apiService.getReceivers(
            page = page,
            perPage = perPage,
            country = sortBy,
            postcode = search
        )

        return if (response.raw().isSuccessful) {
            val data = response.body()?.data?.run {
                // The four label strings are resolved once per response in an anonymous object and
                // reused for every receiver.
                val strings = parcelMapper.resources.run {
                    object {
                        val house = getString(R.string.str_house)
                        val apartment = getString(2131886152)
                        val floor = getString(R.string.str_floor)
                        val buzzCode = getString(R.string.str_buzz_code)
                    }
                }
                map {
                    val address = it.address
                    val phones = it.phoneDto
                    // fullStreet joins only the non-empty parts: the street followed by the house
                    // label, then building, apartment, floor section and the lowercased buzz-code
                    // label, each after a comma separator. cityCountryZip joins city, country code
                    // and postcode in the same way, skipping empty ones. isFromCourier is true
                    // when the carrier's service type equals Courier, ignoring case; with no
                    // carrier or no type it is false.
                    ReceiverUI(
                        id = it.id,
                        fullName = "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}",
                        phone = parcelMapper.formatPhone(phones?.phoneNumber.orEmpty()),
                        email = it.email.orEmpty(),
                        fullStreet = address?.street.orEmpty()
                            .let { street ->
                                if (street.isNotEmpty()) "${address?.street} ${strings.house}" else ""
                            } +
                            address?.building.orEmpty().let { building ->
                                if (building.isNotEmpty()) StringHelpers.concat2(
                                    ", ",
                                    address?.building
                                ) else ""
                            } +
                            address?.apartment.orEmpty().let { apartment ->
                                if (apartment.isNotEmpty()) StringHelpers.concat3(
                                    ",  ",
                                    strings.apartment,
                                    address?.apartment
                                ) else ""
                            } +
                            address?.section.orEmpty().let { section ->
                                if (section.isNotEmpty()) StringHelpers.concat4(
                                    ",  ",
                                    strings.floor,
                                    " ",
                                    address?.section
                                ) else ""
                            } +
                            address?.buzzCode.orEmpty().let { buzzCode ->
                                if (buzzCode.isNotEmpty()) StringHelpers.concat4(
                                    ",  ",
                                    strings.buzzCode.lowercase(),
                                    " ",
                                    address?.buzzCode
                                ) else ""
                            },
                        cityCountryZip = StringHelpers.concat3(
                            address?.city.orEmpty()
                                .let { if (it.isNotEmpty()) address?.city.toString() else "" },
                            it.country.orEmpty()
                                .let { if (it.isNotEmpty()) ", $it" else "" },
                            address?.postCode.orEmpty().let { postCode ->
                                if (postCode.isNotEmpty()) StringHelpers.concat2(
                                    ", ",
                                    address?.postCode
                                ) else ""
                            }
                        ),
                        country = it.countryName.orEmpty(),
                        countryCode = it.country.orEmpty(),
                        note = it.address?.note.orEmpty(),
                        firstName = it.firstName.orEmpty(),
                        secondName = it.lastName.orEmpty(),
                        region = it.address?.region.orEmpty(),
                        street = address?.street.orEmpty(),
                        building = address?.building.orEmpty(),
                        section = address?.section.orEmpty(),
                        apartment = address?.apartment.orEmpty(),
                        buzzCode = address?.buzzCode.orEmpty(),
                        phoneCode = phones?.countryCode?.uppercase(Locale.getDefault()).orEmpty(),
                        city = address?.city.orEmpty(),
                        zipCode = address?.postCode.orEmpty(),
                        isFromCourier = (if (it.carrier != null) it.carrier!!.deliveryService?.serviceType
                            ?: "" else "").equals(
                            "Courier",
                            true
                        ),
                        dynamicFieldsData = emptyList()
                    )
                }
            } ?: emptyList()
            SuccessResult(data)
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Requests a payment link, sending the analytics session and instance ids in the body. The
     * payment-open event fires only when a link comes back.
     */
    override suspend fun getShipmentPayUrl(id: Long): ResultObject {
        val (sessionId, clientId) = analyticsManager.getSessionAndInstanceIds()
        val response = apiService.payShipment(
            shipmentId = id,
            body = PayRequestBody(sessionId, clientId)
        )
        return if (response.raw().isSuccessful) {
            response.body()?.let {
                // A body with null data is treated like a missing body.
                it.data?.let {
                    analyticsManager.trackEvent(AnalyticEvents.ParcelPaymentOpen.event)
                    SuccessResult(PaymentUi(paymentLink = it.link, courierPickUpDataUI = null))
                } ?: ErrorResult(
                    resourceProvider.getString(R.string.error_response_empty_or_parsing)
                )
            } ?: ErrorResult(
                resourceProvider.getString(R.string.error_response_empty_or_parsing)
            )
        } else {
            // A 409 response switches to the courier pickup flow: pickup windows are fetched and
            // returned in a PaymentUi with no link. If that lookup does not succeed, the original
            // 409 response is mapped as the error, not the lookup's own error.
            if (response.raw().code == 409) {
                val pickUpWindowsResult = coreRepository.getPickUpWindows(id)
                when (pickUpWindowsResult) {
                    is SuccessResult -> {
                        // The cast throws ClassCastException if the success data is of another
                        // type.
                        SuccessResult(PaymentUi(paymentLink = null, courierPickUpDataUI = pickUpWindowsResult.data as CourierPickUpDataUI))
                    }

                    else -> {
                        responseErrorHandler.mapFailure(response)
                    }
                }
            } else {
                responseErrorHandler.mapFailure(response)
            }
        }
    }

    /**
     * Sends the event with language, country and parcel id only when a user is stored and
     * parcelFavourite is true; otherwise nothing is tracked. Both flag setters below pass their
     * new flag value here, so their events fire only when the flag is being set, not cleared.
     */
    override fun sendParcelAnalytics(event: String, id: Long, parcelFavourite: Boolean) {
        val user = preferenceStore.getUser()
        if (user != null && parcelFavourite) {
            val eventProperties = bundleOf(
                AnalyticKeys.LANGUAGE.key to user.lang,
                AnalyticKeys.COUNTRY.key to user.country,
                AnalyticKeys.PARCEL_ID.key to id.toString()
            )
            analyticsManager.trackWithBundle(event, eventProperties)
        }
    }

    /**
     * Searches shipments by text with no status filter and returns only the mapped list, without
     * pagination meta. A missing body or data list gives an empty success.
     */
    override suspend fun searchParcels(
        page: Int?,
        perPage: Int?,
        sortBy: String?,
        search: String?
    ): ResultObject {
        val response = apiService.getShipments(
            page = page,
            perPage = perPage,
            sortByDate = sortBy,
            status = null,
            search = search
        )
        return if (response.raw().isSuccessful) {
            val data = response.body()?.data?.map {
                parcelMapper.toUiModel(it, getUserCurrency())
            } ?: emptyList()
            SuccessResult(data)
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Sends the feedback. On success it emits a LeaveFeedbackTransitionModel on
     * preferenceStore.authCountryState; on failure it emits nothing and maps the error.
     */
    override suspend fun sendLeaveFeedback(
        rating: Float,
        dismissCommentIds: List<String>,
        text: String?,
        parcelId: Long?,
        probation: String
    ): ResultObject {
        // rating.toInt truncates, so 4.9 is sent as 4 and 3.5 as 3.
        val response = apiService.leaveFeedback(
            body = LeaveFeedbackRequestBody(
                rate = rating.toInt(),
                comment = text,
                categories = dismissCommentIds,
                shipmentId = parcelId,
                sendFrom = probation
            )
        )
        return if (response.raw().isSuccessful) {
            preferenceStore.run {
                // The float rating is compared directly: 4.0 and above gets the thank-you text,
                // and anything lower, such as 3.9, gets the help-point text.
                val feedbackText =
                    if (rating >= 4) R.string.str_feedback_thank_you else R.string.str_feedback_help_point
                // The dialog flag needs both a rating of at least 4 and isAllowAutofineFeedback,
                // which resolves on preferenceStore through run.
                val autofinePossibility =
                    rating >= 4 && isAllowAutofineFeedback()
                preferenceStore.authCountryState.emit(
                    LeaveFeedbackTransitionModel(
                        shouldShowSuccessSnackbar = true,
                        titleResId = R.string.str_thank_you,
                        descriptionResId = feedbackText,
                        shouldShowPlayStoreDialog = autofinePossibility
                    )
                )
            }
            SuccessResult(Unit)
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Sets is_archived on the server to statusCode and returns the updated parcel, mapped with the
     * user's currency. The Archive event is sent only when statusCode is true, because
     * sendParcelAnalytics checks its third argument.
     */
    override suspend fun setArchiveFlagToParcel(id: Long, statusCode: Boolean): ResultObject {
        val response = apiService.updateParcel(
            shipmentId = id,
            body = UpdateParcelRequestBody(
                field = "is_archived",
                value = statusCode
            )
        )
        return if (response.raw().isSuccessful) {
            response.body()?.let {
                sendParcelAnalytics(AnalyticEvents.Archive.event, id, statusCode)
                SuccessResult(parcelMapper.toUiModel(it.data, getUserCurrency()))
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Same flow as setArchiveFlagToParcel, but for is_favorite and with the AddToFavourite event.
     * That event likewise fires only when the parcel is being marked as a favourite.
     */
    override suspend fun setFavouriteFlagToParcel(
        id: Long,
        statusCode: Boolean
    ): ResultObject {
        val response = apiService.updateParcel(
            shipmentId = id,
            body = UpdateParcelRequestBody(
                field = "is_favorite",
                value = statusCode
            )
        )
        return if (response.raw().isSuccessful) {
            response.body()?.let {
                sendParcelAnalytics(AnalyticEvents.AddToFavourite.event, id, statusCode)
                SuccessResult(parcelMapper.toUiModel(it.data, getUserCurrency()))
            } ?: ErrorResult(resourceProvider.getString(R.string.error_response_empty_or_parsing))
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

}
