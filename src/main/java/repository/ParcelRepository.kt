/*
 * Declares the create-parcel data operations that the flow calls. They cover draft storage,
 * reference lookups (countries, routes, limits, delivery options, pick-up points, taxes), per-step
 * saves, phone verification, goods, promo codes, signature upload and final submission. Most are
 * suspend functions answering with a ResultObject that callers must check for success or error.
 * getParcelCreation and fillCourierDetails are plain functions usable outside a coroutine, and the
 * flag setters and writeUserData return nothing.
 */
package repository

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryLimit.DeliveryLimitRequestBody
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel
import okhttp3.MultipartBody
import steps.ParcelCreationStepData

/**
 * The create-parcel repository (CreateParcelRepositoryImpl): the draft parcel kept in
 * ParcelPreference, the directions in Room and the create-parcel API.
 */
interface ParcelRepository {

    suspend fun saveParcel(parcelCreationDbEntity: ParcelCreationEntity)

    suspend fun saveParcelOnFirstStep(parcelCreationEntity: ParcelCreationEntity)

    /**
     * Callers must handle a null result.
     */
    fun getParcelCreation(): ParcelCreationEntity?

    suspend fun saveShouldAutocompleteZipFlag(shouldAutocompleteZip: Boolean)

    suspend fun setDraftCreatedFlag(draftCreated: Boolean)

    suspend fun saveParcelCreationFlag()

    /**
     * Returns courier details, or null, from the draft entity and an optional receiver, without
     * suspending.
     */
    fun fillCourierDetails(
        entity: ParcelCreationEntity,
        receiver: DeliveryDetailsCourierEntity?
    ): DeliveryDetailsCourierEntity?

    suspend fun getCountriesData(): ResultObject

    /**
     * senderCountry may be null.
     */
    suspend fun getDestinationCountriesBySender(senderCountry: String?): ResultObject

    suspend fun getReceiverPinnedCount(code: String?): Int

    /**
     * Only oblastTo is optional; the two countries and oblastFrom are required.
     */
    suspend fun expectRoute(
        countryFrom: String,
        countryTo: String,
        oblastFrom: String,
        oblastTo: String?
    ): ResultObject

    suspend fun getDeliveryLimits(deliveryLimitRequestBody: DeliveryLimitRequestBody): ResultObject

    /**
     * currency may be null, while both country codes are required.
     */
    suspend fun getDomesticInsuranceLimits(
        countryFromCode: String,
        countryToCode: String,
        currency: String?,
    ): ResultObject

    suspend fun getInsuranceLimits(): ResultObject

    suspend fun getDeliveryOptions(): ResultObject

    suspend fun getDeliveryOptionsHints(): ResultObject

    suspend fun storeDeliveryOptions(parcelOffersRequestData: StoreDeliveryOptionsTransitionModel): ResultObject

    /**
     * Needs the shipment id together with the current draft entity.
     */
    suspend fun getNextStepAfterSavingDeliveryOptions(
        shipmentId: Long,
        currentParcel: ParcelCreationEntity,
    ): ResultObject

    /**
     * Takes the three delivery miles chosen for the order alongside the two countries and the
     * order id.
     */
    suspend fun getNearestAgentPudo(
        countryFrom: String,
        countryTo: String,
        orderId: String,
        firstMile: DeliveryMiles.FirstMileUi,
        lastMile: DeliveryMiles.LastMileUi,
        middleMile: DeliveryMiles.MiddleMile,
    ): ResultObject

    /**
     * Only queryKeyword, query and pudoType are required; the coordinates, country, filters and
     * sort order may each be null.
     */
    suspend fun getPudoList(
        queryKeyword: String,
        query: String,
        latitude: Double?,
        longitude: Double?,
        country: String?,
        countryCode: String?,
        filters: ParcelFilterEntity?,
        pudoType: ParcelClientType,
        sortOrder: String?,
    ): ResultObject

    suspend fun getPickUpWindows(): ResultObject

    /**
     * stepData and pickUpDetails may be null; stepId names the navigation step being saved.
     */
    suspend fun saveStepData(
        stepData: ParcelCreationStepData?,
        stepId: NavigationStep,
        pickUpDetails: CallCourierTransitionModel?
    ): ResultObject

    suspend fun sendVerificationMessage(phoneNumber: String, phoneCountryCode: String): ResultObject

    /**
     * currentStep ties the verification to a navigation step of the flow.
     */
    suspend fun verifyPhone(
        code: String,
        phoneNumber: String,
        verificationType: String,
        currentStep: NavigationStep
    ): ResultObject

    /**
     * Unlike SettingsRepository.writeUserData, this one returns no ResultObject.
     */
    suspend fun writeUserData()

    suspend fun searchCategory(query: String): ResultObject

    /**
     * Goods are added to a parcel by its id. updateGoods takes only the goods, and removeGoods
     * needs both the shipment id and the item id.
     */
    suspend fun addGoodsToParcel(goods: GoodsDataUI, parcelId: Long): ResultObject

    suspend fun updateGoods(goods: GoodsDataUI): ResultObject

    suspend fun removeGoods(shipmentId: Long, shipmentItemId: Long): ResultObject

    /**
     * The insurance mode is passed as a string value for a shipment id.
     */
    suspend fun postInsuranceMode(value: String, shipmentId: Long): ResultObject

    suspend fun getTaxes(countryCodeFrom: String, packageTypeId: Long): ResultObject

    suspend fun getNonCompensatedItems(orderId: Long): ResultObject

    suspend fun getLandaTro(): ResultObject

    suspend fun getShipmentDataById(id: Long): ResultObject

    suspend fun getShipmentSummary(): ResultObject

    suspend fun addPromoCode(code: String): ResultObject

    suspend fun removePromoCode(shipmentId: Long): ResultObject

    /**
     * The signature arrives as a multipart part already built by the caller.
     */
    suspend fun saveSignature(signatureRequest: MultipartBody.Part): ResultObject

    suspend fun submitParcel(): ResultObject
}
