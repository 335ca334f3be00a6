/*
 * Contract for the home module's data access. Suspending calls answer a ResultObject, while the
 * currency, menu item and parcel analytics calls return directly without suspending. The
 * preference store, analytics handler and parcel formatter are also exposed as properties.
 */
package com.elmelix.meesthome.data.repository

import analytics.CompositeAnalyticsHandler
import app.domain.ParcelFormatter
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meesthome.data.local.model.map.FilterEntity
import com.elmelix.meesthome.domain.model.parcelAction.ParcelActionDataUi

/**
 * The home module's data: parcels, their actions and files, banners, notifications, pick-up points,
 * receivers, feedback and tutorials. Each call answers a SuccessResult (its data as the comment on
 * HomeRepositoryImpl's member says) or an ErrorResult.
 */
interface HomeRepository {
    /**
     * Shared helpers exposed as properties, so callers can reach preferences, analytics and
     * formatting through the repository.
     */
    val preferenceStore: LocalPrefsStore
    val analyticsManager: CompositeAnalyticsHandler
    val parcelMapper: ParcelFormatter

    suspend fun confirmOnboarding(): ResultObject
    suspend fun confirmParcelManual(parcelId: Long): ResultObject
    suspend fun downloadInvoice(fileName: String, id: Long): ResultObject
    suspend fun downloadLabel(fileName: String, id: Long): ResultObject
    /**
     * The paging, sorting and filter arguments are nullable, so a caller may leave any of them
     * unset.
     */
    suspend fun getArchivedParcelList(page: Int?, perPage: Int?, sortBy: String?, filter: String?): ResultObject
    suspend fun getBannersList(): ResultObject
    suspend fun getCanLeaveFeedback(): ResultObject
    suspend fun getChangeLocationCountryList(): ResultObject
    suspend fun getCountryInfo(): ResultObject
    /**
     * Answers directly rather than as a ResultObject, so it can be called outside a coroutine.
     */
    fun getUserCurrency(): CurrencyTypes
    /**
     * Both menu builders depend on the favourite and archived flags, and the context menu also
     * takes whether an invoice exists.
     */
    fun getParcelQuickMenuItems(parcelFavourite: Boolean, isArchived: Boolean): ArrayList<ParcelActionDataUi>
    suspend fun getNotifications(page: Int?, perPage: Int?): ResultObject
    suspend fun getOnboarding(): ResultObject
    suspend fun getParcelById(id: Long): ResultObject
    fun getParcelContextMenuItems(parcelFavourite: Boolean, isArchived: Boolean, hasInvoice: Boolean): ArrayList<ParcelActionDataUi>
    suspend fun getParcelManual(id: Long): ResultObject
    suspend fun getParcelsList(page: Int?, perPage: Int?, sortBy: String?, filter: String?): ResultObject
    /**
     * Only country and latitude are required; type, distance, coordinates, search, filters and
     * slug may be null.
     */
    suspend fun getPudoList(
        country: String, latitude: String, type: String?, distance: Int?, lat: Double?, lon: Double?,
        search: String?, filters: FilterEntity?, slug: String?
    ): ResultObject
    suspend fun getQrCode(id: Long): ResultObject
    suspend fun getReceiverDataById(id: Long): ResultObject
    suspend fun getReceiversList(page: Int?, perPage: Int?, sortBy: String?, search: String?): ResultObject
    suspend fun getShipmentPayUrl(id: Long): ResultObject
    /**
     * Not suspending and returns nothing, so the caller gets no result to check.
     */
    fun sendParcelAnalytics(event: String, id: Long, parcelFavourite: Boolean)
    suspend fun searchParcels(page: Int?, perPage: Int?, sortBy: String?, search: String?): ResultObject
    /**
     * The rating is a Float and the dismissed comment ids are a list, while text and parcel id may
     * be null.
     */
    suspend fun sendLeaveFeedback(
        rating: Float, dismissCommentIds: List<String>, text: String?, parcelId: Long?, probation: String
    ): ResultObject
    suspend fun setArchiveFlagToParcel(id: Long, statusCode: Boolean): ResultObject
    suspend fun setFavouriteFlagToParcel(id: Long, statusCode: Boolean): ResultObject
}
