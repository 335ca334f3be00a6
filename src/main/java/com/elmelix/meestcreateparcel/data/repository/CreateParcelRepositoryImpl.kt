/*
 * Repository behind the step-by-step parcel creation flow. Each method calls ParcelApi (or the
 * core profile API, or the shipment directions DAO), maps the reply through the mappers, and
 * writes the result into one stored draft, a ParcelCreationEntity, through saveParcel. saveParcel
 * serialises the draft into shared preferences and emits it on parcelPrefs.signals. The usual path
 * is: load the draft, make the network call, hand a non-2xx Response to responseErrorHandler, turn
 * an empty body into an ErrorResult built from a string resource, then copy the draft with the new
 * fields and save it. Navigation is driven by the server: saveStepData and
 * getNextStepAfterSavingDeliveryOptions store the returned navigation and rebuild the whole draft
 * in updateCurrentParcelModelAndSaveIt. That rebuild merges server data with values that only the
 * device holds. Many calls need a draft that already has a shipmentId, which storeDeliveryOptions
 * and getShipmentDataById set.
 */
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
import api.ParcelApi
import app.network.api.CoreApiService
import app.domain3.LocalPrefsStore
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.di3.ParcelMapper
import app.di3.GoodsRequestMapper
import app.domain6.CountryPickUpMapper
import app.domain7.ErrorResultMapper
import app.resources.ResourceWrapper
import app.resources.getTaxesJson
import analytics.CompositeAnalyticsHandler
import app.locale.LocaleManager
import delivery.getIconRes
import delivery.toDisplayName
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.fromApiName
import com.bumptech.glide.formatPrice
import com.elmelix.meestcore.data.local.model.priceTypes.PriceDetailsType
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.network.model.request.insurance.InsuranceModeRequestBody
import com.elmelix.meestcreateparcel.data.network.model.response.misaNor.ContentDto
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import app.domain7.ErrorResult
import app.domain7.SuccessResult
import java.util.Locale
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import okhttp3.MultipartBody
import com.google.gson.internal.LinkedTreeMap
import com.elmelix.meestcore.common.exceptions.InvalidDateSlotException
import com.elmelix.meestcore.common.exceptions.NoDeliveryOptionsException
import com.elmelix.meestcore.common.exceptions.ZipStateInvalidException
import com.elmelix.meestcore.common.exceptions.model.NoDeliveryOptionsErrorDto
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.data.network.model.BaseErrorResponse
import com.elmelix.meestcore.data.network.model.BaseResponse
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcreateparcel.data.network.model.request.SearchCategoryRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.SendVerificationMessageRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.SetReceiverPudoRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.courier.CourierPickUpDto
import com.elmelix.meestcreateparcel.data.network.model.request.courier.CreateCourierRequestBody
import com.elmelix.meestcreateparcel.data.network.model.response.goodsCategory.CategoryDto
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepsDataDTO
import com.elmelix.meestcreateparcel.domain.model.VerificationTimerUi
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreateCourierUI
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.CreatePudoUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsAdditionalType
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import dev.b3nedikt.app_locale.AppLocale as LocaleProvider
import repository.ParcelRepository
import retrofit2.Response
import steps.ParcelCreationStepData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import androidx.core.content.ContextCompat
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.DraftParcelParamsEntity
import com.elmelix.meestcreateparcel.data.local.model.PriceEntity
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.DeliveryServiceRequestDto
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.StoreDeliveryOptionsRequestBody
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.MiddleMile
import com.elmelix.meestcreateparcel.domain.model.price.PriceUIModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model.StoreDeliveryOptionsTransitionModel
import com.elmelix.meestcore.data.local.model.ParcelCreatedTransitionModel
import com.elmelix.meestcreateparcel.data.network.model.request.submitParcel.SubmitParcelBody
import com.elmelix.meestcreateparcel.domain.model.submitParcel.SubmitParcelTransitionModel
import android.text.SpannableStringBuilder
import com.elmelix.meestcore.data.network.model.AdditionalInfoType
import com.elmelix.meestcore.data.network.model.MessageBusDto
import com.elmelix.meestcore.data.network.model.MessageBussType
import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcreateparcel.data.local.model.MisaNorTypeModel
import com.elmelix.meestcreateparcel.data.local.model.StateDataEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.serverDriven.ContentElementType
import com.elmelix.meestcreateparcel.domain.model.serverDriven.InsuranceStepRulesElementName
import com.elmelix.meestcreateparcel.domain.model.serverDriven.ParcelStepRulesElementType
import com.elmelix.meestcreateparcel.domain.model.serverDriven.TaxRulesElementType
import com.elmelix.meestcreateparcel.domain.model.taxes.ShipmentTaxInfoUIModel
import com.elmelix.meestcore.common.exceptions.AddGoodsException
import com.elmelix.meestcore.data.local.model.AddressEntity
import com.elmelix.meestcore.data.local.model.PhoneEntity
import com.elmelix.meestcore.data.network.model.BaseErrorTypes
import com.elmelix.meestcreateparcel.data.network.model.request.VerifyPhoneRequestBody
import com.bumptech.glide.toDoubleValue
import com.elmelix.meestcore.common.exceptions.NoDeliveryLimitationsException
import com.elmelix.meestcore.common.exceptions.model.NoDeliveryLimitationsErrorDto
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.data.network.model.request.ExpectRouteRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryLimit.DeliveryLimitRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.deliveryOptions.GetDeliveryOptionRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.promoCode.PromoCodeRequestBody
import com.elmelix.meestcreateparcel.domain.model.country.CountriesDataUi
import com.elmelix.meestcreateparcel.domain.model.deliveryLimits.DeliveryLimitsUI
import app.country.CountryRegistry
import app.currency.CurrencyLookup
import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcreateparcel.data.network.model.request.DeliveryHintsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.DeliveryPUDORequestBody
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.data.local.model.ParcelFilterEntity
import com.elmelix.meestcreateparcel.data.network.model.request.pickUpWindows.PickUpWindowsRequestBody
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.FiltersDto
import com.elmelix.meestcreateparcel.data.network.model.request.pudo.LocationDto
import com.elmelix.meestcreateparcel.data.network.model.response.pudo.PudoDTO
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.domain.model.prohibited.ProhibitedGoodsUI
import java.util.Date
import units.convertWeight
import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import com.elmelix.meestcore.domain.model.measurements.Measurements
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryServiceType
import com.elmelix.meestcreateparcel.domain.model.summary.InsuranceDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.PrireToDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.SummaryDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.DeliveryDetailsDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.DocumentsSummaryDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.PickUpDetailsDataUi
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.SenderReceiverDetailsDataUi
import datetime.formatToDayMonth
import validation.isValidName
import com.elmelix.meestcreateparcel.data.local.model.ParcelClientEntity
import com.elmelix.meestcreateparcel.data.network.model.response.taxes.TaxesDto

/**
 * Implements ParcelRepository. The shared state is the draft parcel: reads go through
 * parcelPrefs.loadParcel and every write here goes through saveParcel, so observers of
 * parcelPrefs.signals see each change. prefs supplies the user profile, available countries and
 * alerts. getUserCurrency and isMetricSystem read that user on every call, so a profile change
 * takes effect on the next request without rebuilding the repository.
 */
class CreateParcelRepositoryImpl(
    private val apiService: ParcelApi,
    private val coreApiService: CoreApiService,
    val prefs: LocalPrefsStore,
    private val shipmentDirectionsDao: ShipmentDirectionsDao,
    val mapper: ParcelMapper,
    private val coreMapper: CountryPickUpMapper,
    private val uiToNetworkMapper: GoodsRequestMapper,
    val resourceProvider: ResourceProvider,
    val parcelPrefs: ParcelPreference,
    private val responseErrorHandler: ErrorResultMapper,
    private val taxesProvider: ResourceWrapper,
    private val gson: Gson,
    private val analyticsManager: CompositeAnalyticsHandler,
    private val meestLocaleManager: LocaleManager,
) : ParcelRepository {

    /**
     * On construction, any draft still stored is deleted, so the repository starts without a
     * leftover draft. The delete runs in a launched coroutine, so it is not guaranteed to have
     * finished when the constructor returns. A read made right after construction can therefore
     * still return the old draft.
     */
    init {
        // The SupervisorJob and the empty CoroutineExceptionHandler swallow an exception from
        // removeParcel instead of letting it reach the default handler. The scope is a local
        // value, so nothing can cancel this job later.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, _ -> })
        if (parcelPrefs.loadParcel() != null) {
            scope.launch { parcelPrefs.removeParcel() }
        }
    }

    // Combines the parcel's sender courier details with the given ones, preferring whichever holds the complete address.
    private fun mergeFromCourierDetails(
        parcelCreationEntity: ParcelCreationEntity,
        user: DeliveryDetailsCourierEntity?,
    ): DeliveryDetailsCourierEntity? {
        // First case: the stored sender courier details have a full address and the given ones do
        // not, so the stored details win. A null user never matches, because a null-safe call that
        // yields null is not equal to false.
        return if (parcelCreationEntity.deliveryDetailsCourierFrom != null &&
            parcelCreationEntity.deliveryDetailsCourierFrom?.hasFullAddress() == true &&
            user?.hasFullAddress() == false
        ) {
            parcelCreationEntity.deliveryDetailsCourierFrom
        } else if (user?.hasFullAddress() == true &&
            parcelCreationEntity.deliveryDetailsCourierFrom != null &&
            parcelCreationEntity.deliveryDetailsCourierFrom?.hasFullAddress() == false
        ) {
            // Second case: the given details are complete and the stored ones are not. The given
            // details are used, but the stored country, apartment and note are kept wherever they
            // are non-empty. Example: stored apartment "12" and given apartment "" give "12";
            // stored note "" and given note "ring" give "ring".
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
            // Third case: neither side decides by completeness, but the given details have a
            // street and a building. Street, building and apartment are copied onto the stored
            // details, and a null given value becomes "". If the stored details are null, the
            // result is null.
            parcelCreationEntity.deliveryDetailsCourierFrom?.copy(
                street = user.street ?: "",
                building = user.building ?: "",
                apartment = user.apartment ?: "",
            )
        } else {
            // In every other case, including a null user, the stored details are returned
            // unchanged.
            parcelCreationEntity.deliveryDetailsCourierFrom
        }
    }

    /**
     * Sends the chosen insurance mode for the shipment. On success, refreshes the draft's price,
     * insurance mode and total declared value from the shipment the server returns.
     */
    override suspend fun postInsuranceMode(value: String, shipmentId: Long): ResultObject {
        val result = apiService.postInsuranceMode(
            shipmentId = shipmentId,
            body = InsuranceModeRequestBody(mode = value),
        )

        // Non-2xx replies are turned into errors by responseErrorHandler. A 2xx reply with no body yields
        // the generic message.
        if (!result.isSuccessful) return responseErrorHandler.mapFailure(result)

        val responseBody = result.body() ?: return ErrorResult(
            resourceProvider.getString(R.string.parcel_sthnotwentright),
            null
        )
        // The payload is cast to ContentDto without a check. Any other payload type throws
        // ClassCastException here instead of producing an ErrorResult.
        val contentDto = responseBody.data as ContentDto

        val shipment = contentDto.shipment
        // If no draft is stored, the server has still been updated. Success is returned and
        // nothing changes locally.
        val parcelEntity = parcelPrefs.loadParcel()

        if (parcelEntity != null) {
            val insuranceMode = shipment.insuranceMode
            val totalDeclaredValue = shipment.totalDeclaredValue
            val currency = getUserCurrency()
            val priceEntity = mapper.toPriceEntity(
                contentDto.shipment,
                currency
            )

            // The delivery time title is taken from the previously stored price, not from the
            // newly mapped one. An empty string is used when the draft had no price.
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

        // The success result carries Unit, so callers read the new insurance values back from the
        // draft.
        return SuccessResult(Unit)
    }

    /**
     * Prefills the given courier details from the user's profile address. This happens only when a
     * user is stored, the profile postcode equals the route's sender zip, the profile country
     * equals the sender country code, and the given details have no street yet. The checks always
     * compare against the sending side, whatever the parameter name suggests. Example: profile
     * postcode "10115", sender zip "10115", same country and an empty street lead to a fill. A
     * street already entered leaves the details untouched.
     */
    override fun fillCourierDetails(
        entity: ParcelCreationEntity,
        receiver: DeliveryDetailsCourierEntity?
    ): DeliveryDetailsCourierEntity? {
        var updatedReceiver = receiver
        val user = prefs.getUser()
        if (user != null
            && user.address?.postCode == entity.selectedCountriesData.countryFromZip
            && updatedReceiver?.street.isNullOrEmpty()
            && user.country == entity.selectedCountriesData.countryFromCode
        ) {
            // The given details may be null here, because an empty street also counts as null.
            // ParcelMapper.fillCourierDetails receives that null together with the user.
            updatedReceiver = ParcelMapper.fillCourierDetails(updatedReceiver, user)
        }
        return updatedReceiver
    }

    /**
     * Deletes one goods item on the server and rebuilds the goods list from the shipment that
     * comes back. It returns that list and also stores it in the draft.
     */
    override suspend fun removeGoods(
        shipmentId: Long,
        shipmentItemId: Long
    ): ResultObject {

        val result = apiService.removeGoods(
            shipmentId = shipmentId,
            shipmentItemId = shipmentItemId
        )

        if (!result.isSuccessful) return responseErrorHandler.mapFailure(result)

        val responseBody = result.body()
            ?: return ErrorResult(resourceProvider.getString(R.string.parcel_sthnotwentright), null)
        val contentDto = responseBody.data as ContentDto

        val shipmentDTO = contentDto.shipment

        // The list is preallocated to the item count. Each item is mapped with the user's
        // currency, which is read from prefs again for every item, and with the shipment id passed
        // in.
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
            buttonState = GoodsState.SAVED_GOODS_STATE
            shouldShowButtons = true
        }
        // The document HS code comes from the stored draft's type model. updateShipmentGoods uses
        // it to flag which goods are the document entry.
        val parcelEntity = parcelPrefs.loadParcel()
        val documentHsCode = parcelEntity?.misaNorTypeModel?.hsCode
        // updateShipmentGoods stores the same list instance that is returned. A flag changed on a
        // returned item also shows in the draft object held in memory until the next load.
        updateShipmentGoods(goodsList, shipmentDTO, documentHsCode)

        return SuccessResult(goodsList)
    }

    /**
     * Shared by removeGoods, updateGoods and addGoodsToParcel after any change to the goods. It
     * flags document items, then copies the prices, insurance values and goods list from the
     * server shipment into the stored draft.
     */
    suspend fun updateShipmentGoods(
        goodsList: ArrayList<GoodsDataUI>,
        shipmentDTO: ShipmentDTO,
        documentHsCode: String?
    ) {
        // With no document HS code, the isDocument flags keep whatever the mapper set. With a
        // code, an item is flagged exactly when its HS code equals that code.
        if (documentHsCode != null) {
            goodsList.forEach { item ->
                item.isDocument = item.goodsHsCode == documentHsCode
            }
        }
        // The taxes amount is the first price detail whose type is the taxes API code. If no such
        // entry exists, the stored taxesPriceValue becomes 0.0.
        val taxes =
            shipmentDTO.priceDetails.firstOrNull { it.type == PriceDetailsType.TAXES.apiCodeType }

        // Nothing is saved when no draft exists. The price is changed through a null-safe copy, so
        // a draft that has no priceEntity keeps a null price and the new prices are not stored.
        parcelPrefs.loadParcel()?.let { parcelEntity ->
            saveParcel(
                parcelEntity.copy(
                    priceEntity = parcelEntity.priceEntity?.copy(
                        prices = mapper.toPriceEntity(
                            shipmentDTO,
                            getUserCurrency()
                        ).prices,
                        totalPrice = shipmentDTO.convertedPrice.totalPrice.formatPrice(getUserCurrency()),
                        taxesPriceValue = taxes?.value ?: 0.0
                    ),
                    insurance = shipmentDTO.insurance,
                    insuranceFee = shipmentDTO.insuranceFee,
                    parcelGoods = goodsList,
                    totalDeclaredValue = shipmentDTO.totalDeclaredValue,
                    insuranceMode = shipmentDTO.insuranceMode,
                )
            )
        }
    }

    /**
     * Removes a promo code from the shipment. The shipment id sent is the one in the stored draft;
     * without a draft or shipment id, the generic error comes back before any request.
     */
    override suspend fun removePromoCode(shipmentId: Long): ResultObject {
        val parcelEntity = parcelPrefs.loadParcel()
        val parcelId = parcelEntity?.shipmentId ?: return ErrorResult(
            resourceProvider.getString(R.string.parcel_sthnotwentright),
            null
        )
        val removePromoResult = apiService.removePromoCode(
            shipmentId = parcelId,
            promoCodeId = shipmentId,
        )
        // A failed status is not handed to responseErrorHandler here. Every failure becomes the
        // same generic message.
        if (!removePromoResult.isSuccessful) return ErrorResult(
            resourceProvider.getString(R.string.parcel_sthnotwentright),
            null
        )

        // An empty success body leaves the draft untouched and still returns success.
        removePromoResult.body()?.let {
            val contentDto = it.data as ContentDto
            applyPromoDiscount(contentDto)
        }
        return SuccessResult(Unit)
    }

    /**
     * Stores the new total, price lines, pay button text and discount after a promo code has been
     * added or removed. The discount is the last promo code's value, or 0.0 when there is none.
     * Example: codes A with 5.0 and then B with 3.0 give 3.0. storeDeliveryOptions and the step
     * rebuild read the first code instead.
     */
    suspend fun applyPromoDiscount(contentDto: ContentDto) {
        val promoDiscountPrice = if (contentDto.shipment.promoCodes.isNotEmpty()) {
            contentDto.shipment.promoCodes.last().discount
        } else 0.0
        // The converted total is formatted in the user's currency. It is passed to
        // getSendingTypeTitle, and the result becomes parcelPayButtonText.
        val priceFormattedValue =
            contentDto.shipment.convertedPrice.totalPrice.formatPrice(getUserCurrency())
        val approximateDeliveryRange =
            mapper.getSendingTypeTitle(priceFormattedValue, contentDto.shipment)
        // As in updateShipmentGoods, a draft without a priceEntity keeps a null price, but the pay
        // button text and the discount are still saved.
        parcelPrefs.loadParcel()?.let { parcelEntity ->
            saveParcel(
                parcelEntity.copy(
                    priceEntity = parcelEntity.priceEntity?.copy(
                        totalPrice = priceFormattedValue,
                        prices = mapper.toPriceEntity(
                            contentDto.shipment,
                            getUserCurrency()
                        ).prices,
                    ),
                    parcelPayButtonText = approximateDeliveryRange,
                    discount = promoDiscountPrice
                )
            )
        }
    }

    /**
     * Serialises the whole draft to JSON under "key1" and commits it with apply. apply updates the
     * in-memory preferences at once and writes to disk later. The signal is emitted only after the
     * write, so a collector that reloads the draft sees the new value.
     */
    override suspend fun saveParcel(parcelCreationDbEntity: ParcelCreationEntity) {
        with(parcelPrefs.parcelPreferences.edit()) {
            putString("key1", parcelPrefs.gson.toJson(parcelCreationDbEntity, ParcelCreationEntity::class.java))
            apply()
        }

        parcelPrefs.signals.emit(parcelCreationDbEntity)
    }

    override fun getParcelCreation(): ParcelCreationEntity? = parcelPrefs.loadParcel()

    /**
     * Changes only the receiver-zip autocomplete flag. With no draft stored, the call does
     * nothing.
     */
    override suspend fun saveShouldAutocompleteZipFlag(shouldAutocompleteZip: Boolean) {
        getParcelCreation()?.let { saveParcel(it.copy(shouldAutocompleteReceiverZip = shouldAutocompleteZip)) }
    }

    /**
     * Only the draft-created flag in prefs is set; the parcel draft itself is not touched.
     */
    override suspend fun setDraftCreatedFlag(draftCreated: Boolean) {
        prefs.setDraftCreated(draftCreated)
    }

    /**
     * Emits a "parcel created" transition on prefs.countryState without touching the stored draft.
     */
    override suspend fun saveParcelCreationFlag() {
        prefs.countryState.emit(ParcelCreatedTransitionModel(true))
    }

    /**
     * Saves the draft from the first (route) step. If the route is unchanged, the data already
     * entered is kept; if it changed, the delivery choice and courier addresses are cleared. Then
     * a PrireTo analytics event is sent for the chosen countries.
     */
    override suspend fun saveParcelOnFirstStep(parcelCreationEntity: ParcelCreationEntity) {
        val parcelFromSp = parcelPrefs.loadParcel()
        if (parcelFromSp != null) {
            val prevCountryFrom = parcelFromSp.selectedCountriesData.countryFromZip
            val prevCountryTo = parcelFromSp.selectedCountriesData.countryToZip
            // The && operators bind tighter than ||, so there are two alternatives. When the
            // receiver zip is shown, both zips must match the previous draft. When it is not
            // shown, the sender zip and the receiver country code must match. Example: the zip is
            // hidden, the sender zip stays "10115", and the receiver country stays "UA" though its
            // zip text changed: this counts as the same route.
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
                        deliveryDetailsCourierTo = parcelCreationEntity.deliveryDetailsCourierTo?.copy(
                            fullStreet = "",
                            note = "",
                            city = "",
                            buzzCode = "",
                            apartment = "",
                            section = "",
                            street = "",
                            building = ""
                        ), deliveryDetailsCourierFrom = parcelCreationEntity.deliveryDetailsCourierFrom?.copy(
                            fullStreet = "",
                            city = "",
                            buzzCode = "",
                            street = "",
                            building = ""
                        )
                    )
                }
            // The draft is written on every call, whichever branch was taken.
            saveParcel(currentParcel)

        } else {
            // With no earlier draft there is nothing to compare. Delivery options survive only if
            // they are already saved on the server.
            val currentParcel = parcelCreationEntity.copy(
                deliveryOptions = if (parcelCreationEntity.deliveryOptions?.isSavedOnServer == true) parcelCreationEntity.deliveryOptions else null
            )
            saveParcel(currentParcel)
        }

        // The analytics value and price are fixed at 1.0 and the currency is the user's. The id
        // uses the spaced dash and the name the underscore, for example "CA - UA" and "CA_UA". The
        // other events in this file put the underscore in the id.
        prefs.getUser()?.let {
            val user: UserEntity = it
            val parcelAnalyticsEntity = ParcelCreationAnalyticEntity(
                value = 1.0,
                currency = getUserCurrency().code.uppercase(),
                language = user.lang.uppercase(),
                country = user.country?.uppercase() ?: "",
                items = listOf(
                    ParcelCreationItemsAnalyticsEntity(
                        itemId = "${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()} - ${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}",
                        itemName = "${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()}_${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}",
                        price = 1.0,
                        currency = getUserCurrency().code.uppercase(),
                        itemCategory = parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()
                    )
                )
            )
            analyticsManager.trackObject(parcelAnalyticsEntity, AnalyticEvents.PrireTo.event)
        }
    }

    /**
     * Uploads the signature image as a multipart part for the draft's shipment, stores the
     * returned signature URL in the draft, and returns it.
     */
    override suspend fun saveSignature(
        signatureRequest: MultipartBody.Part
    ): ResultObject {
        val parcelEntity = parcelPrefs.loadParcel()
        val shipmentId = parcelEntity?.shipmentId
            ?: return ErrorResult(
                resourceProvider.getString(R.string.scp_error_missing_shipment),
                null
            )

        val response = apiService.uploadSignature(shipmentId, signatureRequest)
        if (!response.isSuccessful) {
            return responseErrorHandler.mapFailure(response)
        }

        // A 2xx reply without data reuses the missing-shipment message, the same one used when no
        // draft exists.
        val baseResponse = response.body()
        val contentDto = baseResponse?.data
            ?: return ErrorResult(
                resourceProvider.getString(R.string.scp_error_missing_shipment),
                null
            )

        val signatureUrl = contentDto.shipment.signature.url
        val signatureData = SignatureDataUi(signatureUrl)
        // The draft is loaded again after the upload instead of reusing the earlier copy, so
        // changes saved while the upload ran are kept.
        val parcel = parcelPrefs.loadParcel()
        if (parcel != null) {
            saveParcel(parcel.copy(signature = signatureData))
        }

        return SuccessResult(signatureData)
    }

    /**
     * Sends the data of one navigation step to the server. On success it stores the returned
     * navigation, rebuilds the draft from the returned shipment, and returns the next navigation.
     * The step picks the request body and stepData's expected type: the courier, concierge and
     * sender pick-up point steps need CreateCourierUI, and the receiver pick-up point step needs
     * CreatePudoUI.
     */
    override suspend fun saveStepData(
        stepData: ParcelCreationStepData?,
        stepId: NavigationStep,
        pickUpDetails: CallCourierTransitionModel?
    ): ResultObject {
        // These checks throw IllegalStateException, rather than returning an ErrorResult, when
        // there is no draft, no shipment id, or no stored delivery options. Callers must reach
        // this point only after the delivery options have been saved.
        val currentParcel = checkNotNull(parcelPrefs.loadParcel())
        val shipmentId = checkNotNull(currentParcel.shipmentId)
        checkNotNull(currentParcel.deliveryOptions)

        // Pick-up slot for courier steps; the zone is sent without its "GMT" prefix
        val courierPickUpDto = if ((stepId == NavigationStep.SENDER_COURIER || stepId == NavigationStep.RECEIVER_COURIER) && pickUpDetails != null) {
            val dateStr = pickUpDetails.date
            val timeFrom = pickUpDetails.timeFrom
            val timeTo = pickUpDetails.timeTo
            // The Calendar is set to GMT, but SimpleDateFormat formats in the device's default
            // zone, so the text is the device zone. Example: "GMT+02:00" becomes "+02:00". A zone
            // printed by name instead of as a GMT offset is sent unchanged.
            val timezone = SimpleDateFormat("z", Locale.getDefault()).format(Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time).replace("GMT","")
            CourierPickUpDto(dateStr, timeFrom, timeTo, timezone)
        } else null

        var resp: Response<*>? = null
        // Steps without their own body send this empty string as the request body.
        var preparedRequestBody: Any? = ""

        when (stepId) {
            NavigationStep.SENDER_PUDO, NavigationStep.SENDER_COURIER, NavigationStep.RECEIVER_COURIER, NavigationStep.SENDER_CONCIERGE -> {
                // A stepData of another type, or null, throws ClassCastException here.
                val castedStepData = stepData as CreateCourierUI
                val first = castedStepData.dynamicFields
                val email = castedStepData.email
                val phone = castedStepData.phone
                // When the form has no phone country, the route supplies it: the receiver country
                // for the receiver courier step, and the sender country for the other three steps.
                val phoneCountry = castedStepData.phoneCountryCode.ifEmpty {
                    if (stepId == NavigationStep.RECEIVER_COURIER) currentParcel.selectedCountriesData.countryToCode else currentParcel.selectedCountriesData.countryFromCode
                }
                val countryCode = castedStepData.countryCode
                val postCode = castedStepData.postCode
                val formattedAddress = castedStepData.fullAddress
                val city = castedStepData.city
                val state = castedStepData.region
                val street = castedStepData.street
                val building = castedStepData.building
                // An empty apartment is sent as null, not as "".
                val apartment = castedStepData.apartment.ifEmpty { null }
                // Of the four steps in this branch, only the sender pick-up point step sends a
                // pick-up point id and a carrier name. The carrier name is lowercased with the
                // default locale.
                val pudo_id = if (stepId == NavigationStep.SENDER_COURIER || stepId == NavigationStep.RECEIVER_COURIER || stepId == NavigationStep.SENDER_CONCIERGE) null else currentParcel.senderPudo?.pudoId
                val sending_carrier = if (stepId == NavigationStep.SENDER_COURIER || stepId == NavigationStep.RECEIVER_COURIER || stepId == NavigationStep.SENDER_CONCIERGE) null else currentParcel.deliveryOptions?.sendingOption?.carrierName?.lowercase(Locale.getDefault())

                // The constructor takes its arguments by position, so they must stay in its
                // parameter order. The two nulls leave those parameters unset.
                val body = CreateCourierRequestBody(first, email, phone, phoneCountry, null, null, countryCode, postCode, formattedAddress, state, city, street, building, apartment,  courierPickUpDto, pudo_id, sending_carrier)
                preparedRequestBody = body
            }

            NavigationStep.RECEIVER_PUDO -> {
                // The receiver name comes from the "first_name" and "last_name" keys of the
                // dynamic fields, with "" for a missing key. The phone is trimmed.
                val castedStepData = stepData as CreatePudoUI
                val fName = castedStepData.dynamicFields["first_name"] ?: ""
                val sName = castedStepData.dynamicFields["last_name"] ?: ""
                val recPhone = castedStepData.phone.trim()
                val recPhoneCode = castedStepData.phoneCountryCode
                val recEmail = castedStepData.email
                // The draft must already hold a receiver pick-up point and a receiving option.
                // Otherwise these non-null assertions throw NullPointerException.
                val val_pudo_id = currentParcel.receiverPudo!!.pudoId
                val val_carrier_name = currentParcel.deliveryOptions!!.receivingOption!!.carrierName.lowercase(Locale.getDefault())

                val body = SetReceiverPudoRequestBody(fName, sName, recEmail, recPhone, recPhoneCode, val_pudo_id, val_carrier_name)
                preparedRequestBody = body
            }

            else -> {
                preparedRequestBody = ""
            }
        }

        // The step's API name selects the endpoint, and the body prepared above is sent as is.
        resp = apiService.updateStep(shipmentId, stepId.apiName, preparedRequestBody)

        if (!resp.isSuccessful) {
            var errorToPass: Exception? = null
            // Some status codes become typed exceptions that responseErrorHandler.mapError can
            // use: 422 means no delivery options, 412 means an invalid zip or state, and 409 means
            // an invalid date slot. Any other code passes a null exception.
            when (resp.code()) {
                422 -> {
                    // errorBody().string() reads and consumes the OkHttp error body, so it can be
                    // read only once per response.
                    val errorResponse = resp.errorBody()?.string()
                    val error: BaseErrorResponse<*>? =
                        responseErrorHandler.gson.fromJson(errorResponse, BaseErrorResponse::class.java)
                    // When the error carries no data, no exception is built and the 422 is mapped
                    // like any other code.
                    if (error?.data != null) {
                        // The error data arrives as a generic map and is converted to the DTO
                        errorToPass = NoDeliveryOptionsException(
                            error.message,
                            Gson().let { gson ->
                                gson.fromJson(
                                    gson.toJsonTree(error.data as LinkedTreeMap<*, *>).asJsonObject,
                                    NoDeliveryOptionsErrorDto::class.java
                                )
                            })
                    }
                }

                412 -> {
                    val errorResponse = resp.errorBody()?.string()
                    val error: BaseErrorResponse<*>? =
                        responseErrorHandler.gson.fromJson(errorResponse, BaseErrorResponse::class.java)
                    // The key and values of the first field error are passed on. The key is "" and
                    // the values an empty list when that entry is missing.
                    if (error?.errors != null) {
                        errorToPass =
                            ZipStateInvalidException(
                                error.message,
                                error.errors?.let { it.firstOrNull()?.key } ?: "",
                                error.errors?.let { it.firstOrNull()?.values } ?: listOf())
                    }
                }

                409 -> {
                    errorToPass = InvalidDateSlotException(resp.message())
                }
            }
            return responseErrorHandler.mapError(resp, errorToPass)
        }

        val body = resp.body() as BaseResponse<ParcelStepsDataDTO>?
        val data = body?.data

        // A missing body or missing data returns the HTTP status message, not a string resource.
        if (body == null || data == null) {
            return ErrorResult(resp.message(), null)
        }

        // The navigation is stored before the draft is rebuilt, so both describe the same server
        // reply.
        parcelPrefs.saveNavigationSteps(data.navigation)

        val messageBus = body.messageBus ?: listOf()

        // The step the server now marks as current is passed as both currentStep and nextStep.
        // That value therefore chooses both the step-specific rules and the analytics screen in
        // the rebuild.
        val newCurrentStep = NavigationStep.fromApiName(data.navigation.current.name)
        updateCurrentParcelModelAndSaveIt(
            dto = data,
            currentStep = newCurrentStep,
            parcel = currentParcel,
            transition = pickUpDetails,
            steps = messageBus,
            nextStep = newCurrentStep
        )

        val result = ParcelMapper.toNextNavigation(data.navigation)
        return SuccessResult(result)
    }

    /**
     * Searches goods categories with the app's locale language and the draft's route. With no
     * draft, the country codes are sent as null.
     */
    override suspend fun searchCategory(query: String): ResultObject {
        val upd = parcelPrefs.loadParcel()
        val countries = upd?.selectedCountriesData
        val appLanguage = LocaleProvider.currentLocale().language
        val fromCountry = countries?.countryFromCode
        val toCountry = countries?.countryToCode
        val resp =
            apiService.searchCategories(SearchCategoryRequestBody(query,appLanguage,fromCountry,toCountry))

        if (!resp.isSuccessful) {
            return responseErrorHandler.mapFailure(resp)
        }

        val dataResponse = resp.body() as BaseResponse<List<CategoryDto>>?
        if (dataResponse == null) {
            return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
        }

        // A category needs an IMEI if any of its additional fields equals the IMEI API name. A
        // missing English description becomes "".
        val constructedSearchedCategories = dataResponse.data.map { catDto ->
            CategoryUI(
                categoryName = catDto.description,
                categoryHsCode = catDto.hsCode,
                descriptionEn = catDto.descriptionEn ?: "",
                isImeiRequired = catDto.additionalFields.any { it == GoodsAdditionalType.IMEI.apiName }
            )
        }

        return SuccessResult(constructedSearchedCategories)
    }

    /**
     * Requests a phone verification message and returns when the next request is allowed and the
     * number of tries.
     */
    override suspend fun sendVerificationMessage(
        phoneNumber: String,
        phoneCountryCode: String
    ): ResultObject {
        val resp =
            apiService.sendVerification(SendVerificationMessageRequestBody(phoneNumber, phoneCountryCode))

        if (!resp.isSuccessful) {
            return responseErrorHandler.mapFailure(resp)
        }

        val data = resp.body()?.data

        // A 2xx reply with no body or no data gives the generic message.
        return if (resp.body() == null || data == null) {
            val msgError = resourceProvider.getString(R.string.something_went_wrong)
            ErrorResult(msgError, null)
        } else {
            SuccessResult(
                VerificationTimerUi(
                    nextCallTime = data.nextCallTime,
                    tries = data.tries
                )
            )
        }
    }

    /**
     * Stores the chosen first and last mile on the server and mirrors the choice into the draft.
     * The order matters: the request is sent first, then the draft is updated for the first mile
     * and then for the last mile, and only after that is the reply checked. So the local changes
     * persist even when the request fails. On success, shipment data, prices and the delivery
     * choice are saved, and the next step is fetched.
     */
    override suspend fun storeDeliveryOptions(parcelOffersRequestData: StoreDeliveryOptionsTransitionModel): ResultObject {
        // The shipment id is null when no draft exists. needNavigation is always true here.
        val responseLastMile = apiService.storeDeliveryOptions(
            StoreDeliveryOptionsRequestBody(
                shipmentId = parcelPrefs.loadParcel()?.shipmentId,
                departureCarrier = parcelOffersRequestData.departureCarrier,
                departureService = DeliveryServiceRequestDto(
                    serviceType = parcelOffersRequestData.departureService.serviceType,
                    deliveryService = parcelOffersRequestData.departureService.deliveryService
                ),
                destinationCarrier = parcelOffersRequestData.destinationCarrier,
                destinationService = DeliveryServiceRequestDto(
                    serviceType = parcelOffersRequestData.destinationService.serviceType,
                    deliveryService = parcelOffersRequestData.destinationService.deliveryService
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
                needNavigation = true
            )
        )

        parcelOffersRequestData.firstMile?.let { firstMile ->
            val lastMile = parcelOffersRequestData.lastMile
            parcelPrefs.loadParcel()?.let { parcelFromCache ->
                val parcelUpdated = if (parcelFromCache.deliveryOptions?.sendingOption != null
                    && parcelFromCache.deliveryOptions?.sendingOption == firstMile
                ) {
                    // The stored sending option equals the new first mile, so the copy keeps the
                    // same option and the addresses and pick-up points stay unchanged.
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
                // The FirstMile event uses its own name as the parameter key and the service code
                // as the value.
                analyticsManager.trackEventWithPairs(
                    AnalyticEvents.FirstMile.event,
                    listOf(
                        AnalyticEvents.FirstMile.event to
                                firstMile.serviceCode
                    )
                )
                // The first and last mile prices come from the draft's stored options, and a
                // missing option counts as 0.0. In the reset branch the stored sending option has
                // not been replaced, so its old price is used.
                val firstMilePrice = parcelUpdated.deliveryOptions?.sendingOption?.price ?: 0.0
                val lastMilePrice =
                    parcelUpdated.deliveryOptions?.receivingOption?.price ?: 0.0

                val insuranceTitle = resourceProvider.getString(R.string.insurance)
                val insuranceFeeSaved = parcelUpdated.insuranceFee
                val taxesTitle = resourceProvider.getString(R.string.taxes)
                val taxesValueSaved = parcelUpdated.priceEntity?.taxesPriceValue ?: 0.0
                val promocodeTitle = resourceProvider.getString(R.string.promo_code)
                // The promo discount comes back as formatted text. An empty string means no promo
                // line is added.
                val promocodePrice = ParcelMapper.getPromoDiscount(parcelFromCache,firstMile,getUserCurrency())
                val firstPriceCarrier =
                    firstMile.carrierName + " - " + firstMile.firstMileAgentName
                val firstPrice = firstMilePrice.formatPrice(getUserCurrency())
                // The total adds the first mile, last mile, insurance fee and taxes; the promo
                // line is listed but not subtracted. Example: 10.0 + 15.0 + 2.0 + 3.0 = 30.0.
                val totalPriceValue =
                    firstMilePrice + lastMilePrice + insuranceFeeSaved + taxesValueSaved

                val pricesList: ArrayList<PriceUIModel> = arrayListOf()
                pricesList.add(
                    PriceUIModel(
                        title = firstPriceCarrier,
                        price = firstPrice,
                        priceValue = firstMilePrice,
                        type = PriceDetailsType.FIRST_MILE.apiCodeType
                    )
                )
                // The last-mile line is copied from the stored price list as is, if one exists, so
                // its title and amount stay as previously mapped.
                parcelUpdated.priceEntity?.prices?.find { it.type == PriceDetailsType.LAST_MILE.apiCodeType }
                    ?.let { lastPrice ->
                        pricesList.add(
                            lastPrice
                        )
                    }

                // Insurance and tax lines are added only for amounts above zero. A zero fee leaves
                // no line.
                if (insuranceFeeSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = insuranceTitle,
                            price = insuranceFeeSaved.formatPrice(getUserCurrency()),
                            priceValue = insuranceFeeSaved,
                            type = PriceDetailsType.INSURANCE.apiCodeType
                        )
                    )
                }
                if (taxesValueSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = taxesTitle,
                            price = taxesValueSaved.formatPrice(getUserCurrency()),
                            priceValue = taxesValueSaved,
                            type = PriceDetailsType.TAXES.apiCodeType
                        )
                    )
                }
                // The promo line is coloured with the locale manager's context, and its value is
                // the discount stored in the draft before this call.
                if (promocodePrice.isNotEmpty()) {
                    pricesList.add(
                        PriceUIModel(
                            title = promocodeTitle,
                            price = promocodePrice,
                            priceValue = parcelFromCache.discount,
                            type = PriceDetailsType.PROMO.apiCodeType,
                            textColor = ContextCompat.getColor(
                                meestLocaleManager.context,
                                R.color.dark_cyan
                            )
                        )
                    )
                }
                // A draft without a price gets a new PriceEntity with the total, lines, currency
                // and route codes. Otherwise only the total and the lines change.
                val priceUpdated = if (parcelUpdated.priceEntity == null) PriceEntity(
                    totalPrice = totalPriceValue.formatPrice(getUserCurrency()),
                    prices = pricesList,
                    priceValue = totalPriceValue,
                    priceCurrency = getUserCurrency().code,
                    countryFromCode = parcelFromCache.selectedCountriesData.countryFromCode,
                    countryToCode = parcelFromCache.selectedCountriesData.countryToCode,
                    link = "https://www.canada.ca/en/revenue-agency/services/tax/businesses/topics/gst-hst-businesses/charge-collect-which-rate/calculator.html#clcltr"
                ) else parcelUpdated.priceEntity?.copy(
                    totalPrice = totalPriceValue.formatPrice(getUserCurrency()),
                    prices = pricesList
                )

                // The draft parameters record the first mile's rate schema and middle mile type. A
                // missing last mile leaves its carrier and service codes as "".
                saveParcel(
                    parcelUpdated.copy(
                        priceEntity = priceUpdated,
                        draftParcelParamsEntity = DraftParcelParamsEntity(
                            draftRateSchemaId = firstMile.rateSchemaId,
                            draftMiddleMileType = firstMile.middleMileType,
                            draftLastMileCarrierCode = lastMile?.carrierCode ?: "",
                            draftLastMileServiceCode = lastMile?.serviceCode ?: ""
                        ),
                        middleMileId = firstMile.middleMileId

                    )
                )
            }
        }

        // The last mile is handled the same way on a freshly loaded draft, so it builds on what
        // the first-mile block just saved.
        parcelOffersRequestData.lastMile?.let { lastMile ->
            parcelPrefs.loadParcel()?.let { parcelFromCache ->
                val parcelUpdated = if (parcelFromCache.deliveryOptions?.receivingOption != null
                    && parcelFromCache.deliveryOptions?.receivingOption == lastMile
                ) {
                    parcelFromCache.copy(
                        deliveryOptions = parcelFromCache.deliveryOptions?.copy(
                            receivingOption = lastMile
                        )
                    )
                } else {
                    // If the draft has no delivery options, the null-safe copy yields null and the
                    // new last mile is not stored. Either way the receiver pick-up point is
                    // cleared.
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
                val promocodePrice = ParcelMapper.getPromoDiscount(parcelFromCache,lastMile ,getUserCurrency())
                // The price line title is the carrier and agent joined by " - ".
                val lastPriceCarrier = lastMile.carrierName + " - " + lastMile.agentName
                val lastPrice = lastMilePrice.formatPrice(getUserCurrency())

                val totalPriceValue =
                    firstMilePrice + lastMilePrice + insuranceFeeSaved + taxesValueSaved
                val pricesList: ArrayList<PriceUIModel> = arrayListOf()
                // The first-mile line is copied from the stored prices, so the line built by the
                // first-mile block stays at the top of the list.
                parcelUpdated.priceEntity?.prices?.find { it.type == PriceDetailsType.FIRST_MILE.apiCodeType }
                    ?.let { lastPrice ->
                        pricesList.add(
                            lastPrice
                        )
                    }
                pricesList.add(
                    PriceUIModel(
                        title = lastPriceCarrier,
                        price = lastPrice,
                        priceValue = lastMilePrice,
                        type = PriceDetailsType.LAST_MILE.apiCodeType
                    )
                )

                if (insuranceFeeSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = insuranceTitle,
                            price = insuranceFeeSaved.formatPrice(getUserCurrency()),
                            priceValue = insuranceFeeSaved,
                            type = PriceDetailsType.INSURANCE.apiCodeType
                        )
                    )
                }
                if (taxesValueSaved > 0) {
                    pricesList.add(
                        PriceUIModel(
                            title = taxesTitle,
                            price = taxesValueSaved.formatPrice(getUserCurrency()),
                            priceValue = taxesValueSaved,
                            type = PriceDetailsType.TAXES.apiCodeType
                        )
                    )
                }
                if (promocodePrice.isNotEmpty()) {
                    pricesList.add(
                        PriceUIModel(
                            title = promocodeTitle,
                            price = promocodePrice,
                            priceValue = parcelFromCache.discount,
                            type = PriceDetailsType.PROMO.apiCodeType,
                            textColor = ContextCompat.getColor(
                                meestLocaleManager.context,
                                R.color.dark_cyan
                            )
                        )
                    )
                }

                // The middle mile icon comes from the sending option's middle mile type, or from
                // the AIR type code when there is none. A draft with no price keeps a null price.
                val priceUpdated = parcelUpdated.priceEntity?.copy(
                    totalPrice = totalPriceValue.formatPrice(getUserCurrency()),
                    prices = pricesList,
                    middleMileIcon = getIconRes(
                        parcelUpdated.deliveryOptions?.sendingOption?.middleMileType
                            ?: MiddleMile.AIR.typeCode
                    )
                )

                analyticsManager.trackEventWithPairs(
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


        // Only now is the reply checked. The draft changes made above remain even if this returns
        // the failure.
        if (!responseLastMile.isSuccessful) {
            return responseErrorHandler.mapFailure(responseLastMile)
        }
        // Safe casts: an unexpected payload type leaves the shipment null and ends in the
        // ErrorResult below.
        val body = (responseLastMile.body() as? BaseResponse<*>)?.data
        val content: ContentDto? = body as? ContentDto
        val shipmentResponseEntity = content?.shipment
        val parcelFromCache = parcelPrefs.loadParcel()
        if (parcelFromCache == null || shipmentResponseEntity == null) {
            return ErrorResult(responseLastMile.message(), null)
        }
        // The mapped server price keeps the stored delivery time, title and icon. A fixed icon
        // value is used when the draft has no price.
        val priceEntityNew =
            mapper.toPriceEntity(shipmentResponseEntity, getUserCurrency()).copy(
                middleMileIcon = parcelFromCache.priceEntity?.middleMileIcon ?: 2131165728,
                deliveryTimeTitle = parcelFromCache.priceEntity?.deliveryTimeTitle ?: "",
                deliveryTime = parcelFromCache.priceEntity?.deliveryTime ?: ""
            )
        // resolveSenderDetails fills the sender's name, email and phone from the user profile.
        // When the route matches the profile address, it also fills the sender's courier address.
        val (senderCd, senderClient) =
            resolveSenderDetails(
                parcelFromCache.sender,
                parcelFromCache,
                parcelFromCache.deliveryDetailsCourierFrom
            )
        // The discount saved is the first promo code's value, or 0.0 when there is none.
        val promocodePrice = if (shipmentResponseEntity.promoCodes.isNotEmpty()) shipmentResponseEntity.promoCodes.first().discount else 0.0

        // A sender pick-up point already chosen locally wins. Otherwise it is mapped from the
        // server's carrier data with an empty country code.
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
                selectedMiddleMile = parcelOffersRequestData.middleMile,
                isSavedOnServer = true
            ),
            sender = senderClient,
            deliveryDetailsCourierFrom = senderCd,
            senderPudo = senderPudo,
            insurance = shipmentResponseEntity.insurance,
            insuranceFee = shipmentResponseEntity.insuranceFee,
            discount = promocodePrice
        )
        // This save marks the delivery options as saved on the server. saveParcelOnFirstStep
        // relies on that flag to decide whether to keep them.
        saveParcel(parcelUpdated)
        val user = prefs.getUser()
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
                            currency = priceEntityNew.priceCurrency,
                            itemCategory = it.selectedCountriesData.countryFromCode.uppercase(),
                            firstMile = "${it.deliveryOptions?.sendingOption?.carrierName}, ${it.deliveryOptions?.sendingOption?.firstMileServiceName}",
                            lastMile = "${it.deliveryOptions?.receivingOption?.carrierName}, ${it.deliveryOptions?.receivingOption?.serviceName}",
                            middleMile = it.deliveryOptions?.sendingOption?.middleMileType.toString()
                        )
                    ),
                )
            }
            analyticsManager.trackObject(
                parcelAnalytics,
                event = AnalyticEvents.DeliveryOptions.event
            )
        }
        // The draft just saved is passed on, so the step fetch builds on it instead of loading it
        // again.
        return getNextStepAfterSavingDeliveryOptions(shipmentResponseEntity.id, parcelUpdated)
    }

    // Loads the saved parcel, posts it, clears the local copy, and sends the
    // created-parcel analytics and the payment transition.
    override suspend fun submitParcel(): ResultObject {
        val parcelDto = parcelPrefs.loadParcel()
            ?: return ErrorResult(resourceProvider.getString(R.string.generic_error_message), null)

        val shipmentId = parcelDto.shipmentId
            ?: return ErrorResult(resourceProvider.getString(R.string.generic_error_message), null)

        val (sid, iid) = analyticsManager.getSessionAndInstanceIds()

        // Each checkbox key is sent with its checked state, and an absent list sends an empty map.
        // A payment link is requested when the pay button is shown. The analytics session and
        // instance ids travel with the submission.
        val submissionPayload = SubmitParcelBody(
            dynamicFields = parcelDto.parcelCheckboxesList?.mapValues { it.value.isChecked } ?: emptyMap(),
            generatePaymentLink = parcelDto.shouldShowPayButton,
            sessionId = sid,
            appInstanceId = iid
        )

        val networkResponse = apiService.submitParcel(shipmentId, submissionPayload)

        if (!networkResponse.isSuccessful) {
            return responseErrorHandler.mapFailure(networkResponse)
        }

        // The draft is deleted right after a successful status, before the body is checked. A
        // reply without data therefore returns an error while the draft is already gone.
        parcelPrefs.removeParcel()

        val paymentData = networkResponse.body()?.data
            ?: return ErrorResult(resourceProvider.getString(R.string.generic_error_message), null)

        val paymentUrl = paymentData.paymentLink
        // Without a payment link, the parcel-created transition is emitted at once. With a link,
        // only the link is returned to the caller.
        if (paymentUrl == null) {
            prefs.countryState.emit(ParcelCreatedTransitionModel(true))
        }

        val parcelInfo = paymentData.shipment
        analyticsManager.trackEvent(AnalyticEvents.MainCreateParcelComplete.event)

        var totalItems = 0.0
        var totalValue = 0.0

        // Sums the item counts and declared values, and sends one ItemSelected event per item.
        // Example: 2 items worth 10.0 each and 1 worth 5.0 give a count of 3.0 and a value of
        // 25.0.
        parcelInfo.items.forEach { item ->
            totalItems += item.numberOfItems
            totalValue += item.numberOfItems * item.value
            analyticsManager.trackObject(
                mapOf(AnalyticEvents.ItemName.event to item.descriptionStandardEn),
                AnalyticEvents.ItemSelected.event
            )
        }

        val aggregatedData = mapOf(
            AnalyticEvents.TotalItemsCount.event to totalItems,
            AnalyticEvents.TotalItemsValue.event to totalValue
        )
        analyticsManager.trackObject(aggregatedData, AnalyticEvents.MisaNorData.event)

        val currentUser = prefs.getUser()
        if (currentUser != null) {
            // The same sums are computed again for the summary event, which is sent only when a
            // user is stored.
            var items = 0.0
            var itemsValue = 0.0
            parcelInfo.items.forEach { v ->
                items += v.numberOfItems
                itemsValue += (v.numberOfItems * v.value)
            }

            val summaryEntity = ParcelCreationAnalyticEntity(
                value = parcelInfo.price.totalPrice,
                currency = parcelInfo.price.currency,
                language = currentUser.lang.uppercase(),
                country = currentUser.country?.uppercase().orEmpty(),
                items = listOf(
                    ParcelCreationItemsAnalyticsEntity(
                        itemName = "${parcelDto.selectedCountriesData.countryFromCode.uppercase()} - ${parcelDto.selectedCountriesData.countryToCode.uppercase()}",
                        itemId = "${parcelDto.selectedCountriesData.countryFromCode.uppercase()}_${parcelDto.selectedCountriesData.countryToCode.uppercase()}",
                        price = parcelInfo.price.totalPrice,
                        currency = parcelInfo.price.currency,
                        itemCategory = parcelDto.selectedCountriesData.countryFromCode.uppercase(),
                        senderType = parcelDto.deliveryOptions?.sendingOption?.firstMileServiceCode,
                        receiverType = parcelDto.deliveryOptions?.receivingOption?.serviceCode,
                        firstMile = "${parcelDto.deliveryOptions?.sendingOption?.carrierName}, ${parcelDto.deliveryOptions?.sendingOption?.firstMileServiceName}",
                        lastMile = "${parcelDto.deliveryOptions?.receivingOption?.carrierName}, ${parcelDto.deliveryOptions?.receivingOption?.serviceName}",
                        middleMile = parcelDto.deliveryOptions?.sendingOption?.middleMileType.toString(),
                        productCategory = parcelInfo.items.joinToString { "${it.descriptionStandard}_${it.hsCode}" },
                        productCount = items.toInt(),
                        totalDeclareValue = itemsValue,
                        insuranceAmount = parcelInfo.insurance,
                        coupon = parcelInfo.promoCodes.firstOrNull()?.code,
                        discount = parcelInfo.promoCodes.firstOrNull()?.discount
                    )
                )
            )
            analyticsManager.trackObject(summaryEntity, AnalyticEvents.Summary.event)
        }

        return SuccessResult(SubmitParcelTransitionModel(
                paymentLink = paymentUrl
            )
        )
    }

    /**
     * Rebuilds the whole draft from a step reply. The previous draft is passed in as parcel:
     * server values replace it where the reply carries them, and it supplies everything else.
     * Message bus entries are processed first, because a reprice changes the delivery options used
     * below. Step-specific rules for states, insurance, taxes and documents come next, then the
     * merge of sender, courier, pick-up and price data, then analytics, and the draft is saved
     * last. Callers must store the navigation themselves.
     */
    private suspend fun updateCurrentParcelModelAndSaveIt(
        dto: ParcelStepsDataDTO,
        parcel: ParcelCreationEntity,
        transition: CallCourierTransitionModel?,
        steps: List<MessageBusDto>,
        currentStep: NavigationStep? = null,
        nextStep: NavigationStep? = null,

        ) {
        var deliveryOptionsEntity: DeliveryOptionsEntity? = null
        val parcelCheckboxesList = parcel.parcelCheckboxesList
        var stateData = parcel.stateDataEntity
        var shouldShowCustomsAndDutyButton:Boolean = parcel.shouldShowCustomsAndDutyButton
        // Throws IllegalStateException when the previous draft has no delivery options. Both
        // callers set them before reaching this point.
        checkNotNull(parcel.deliveryOptions)

        // The customs and duty button is recomputed only on the parcel content step, where it
        // shows if any element is the taxes element. On other steps the previous value is kept.
        if(dto.navigation.current.name == NavigationStep.PARCEL_CONTENT.apiName){
            shouldShowCustomsAndDutyButton = dto.navigation.current.elements.any { it.name.equals(ParcelStepRulesElementType.TAXES.apiCode) }
        }

        for (messageBusDto in steps) {
            // A reprice message triggers a request for the shipment's selected delivery options,
            // and shipmentId must be non-null. A failed request keeps the old options. With
            // several reprice messages, the last successful reply wins.
            if (messageBusDto.type == MessageBussType.REPRICE_DECREASE.type || messageBusDto.type == MessageBussType.REPRICE_INCREASE.type) {
                val shipmentDataById = apiService.getSelectedDeliveryOptionsById(parcel.shipmentId!!)
                if (shipmentDataById.isSuccessful) {
                    shipmentDataById.body()?.data?.let { deliveryOptionsDto ->
                            deliveryOptionsEntity = mapper.toSelectedDeliveryOptions(
                                deliveryOptionsDto = deliveryOptionsDto,
                                currencyType = getUserCurrency(),
                                insuranceValue = parcel.shipmentId,
                                countryFrom = parcel.selectedCountriesData.countryFrom,
                                countryTo = parcel.selectedCountriesData.countryTo,
                            )
                    }
                }
            }
            // A deleted promo code becomes an alert shown on the summary screen, titled with the
            // message text.
            if (messageBusDto.subtype == MessageBussType.PROMOCODE_DELETED.subType) {
                prefs.addAlerts(
                    AlertInfo(
                        shipmentId = parcel.shipmentId,
                        title = messageBusDto.message,
                        whereToShow = AlertInfo.ShowOn.SUMMARY
                    )
                )
            }
            // For a plain message, the title and description come from the additional information
            // entries, and the last matching key wins. The profile is then reloaded through
            // writeUserData.
            if (messageBusDto.type == MessageBussType.MESSAGE.type) {
                var alertInfoTitle: String = ""
                var alertInfoDesc: String = ""
                messageBusDto.additionalInformation.forEach { item ->
                    if (item.key == AdditionalInfoType.TITLE.key) {
                        alertInfoTitle = item.value
                    }
                    if (item.key == AdditionalInfoType.DESCRIPTION.key) {
                        alertInfoDesc = item.value
                    }
                }
                var alert = AlertInfo(
                    shipmentId = parcel.shipmentId,
                    title = alertInfoTitle,
                    text = alertInfoDesc
                )
                prefs.addAlerts(alert)
                writeUserData()
            }
        }

        val currencyType = getUserCurrency()
        val isMetricSystem = isMetricSystem()

        val availableCountriesList = prefs.getAvailableCountries()

        // Repriced options, when present, replace the stored ones. containsUserPromoSticker
        // records that a reprice happened, and the draft saves it as shouldRefreshDeliveryOptions.
        var deliveryOptions = if (deliveryOptionsEntity == null) parcel.deliveryOptions!! else deliveryOptionsEntity!!
        var containsUserPromoSticker = if (deliveryOptionsEntity == null) false else true
        val shouldAutocompleteReceiverPostalCode = parcel.shouldAutocompleteReceiverZip

        val shipmentDTO = dto.shipment
        val senderDTO = shipmentDTO.sender
        val senderAddressUi = senderDTO?.address
        val receiverDTO = shipmentDTO.receiver
        val receiverAddressUi = receiverDTO?.address
        var senderAdditionalFieldsRule = parcel.senderAdditionalFieldsRule
        var receiverAdditionalFieldsRule = parcel.receiverAdditionalFieldsRule

        // On a courier step, the additional-fields rule comes from that step's element, or is SHOW
        // when the element is absent. On other steps the previous rule is kept.
        if (dto.navigation.current.name == NavigationStep.SENDER_COURIER.apiName) {
            val localRule = dto.navigation.current.elements.find {
                it.name == ParcelStepRulesElementType.COURIER_ADDITIONAL_FIELDS.apiCode
            }
            senderAdditionalFieldsRule = localRule?.type ?: AdditionalFieldsRule.SHOW.apiCode
        }
        if (dto.navigation.current.name == NavigationStep.RECEIVER_COURIER.apiName) {
            val localRule = dto.navigation.current.elements.find {
                it.name == ParcelStepRulesElementType.COURIER_ADDITIONAL_FIELDS.apiCode
            }
            receiverAdditionalFieldsRule = localRule?.type ?: AdditionalFieldsRule.SHOW.apiCode
        }

        // State data starts from the previous draft, and only the step being handled overrides its
        // own side.
        var statesFromList =  stateData?.statesFromList
        var statesToList = stateData?.statesToList
        var stateFromInputType = stateData?.stateFromInputType
        var stateToInputType = stateData?.stateToInputType
        var stateFromTitle = stateData?.stateFromTitle
        var stateToTitle = stateData?.stateToTitle
        var stateFromPlaceholder = stateData?.stateFromPlaceholder
        var stateToPlaceholder = stateData?.stateToPlaceholder

        // The insurance rules start from the previous list and are rebuilt only when the parcel
        // content step has an insurance element.
        val insuranceBlockRulesList = parcel.insuranceBlockRulesList.toMutableList()

        val priceEntity = mapper.toPriceEntity(shipmentDTO, currencyType)

        var shipmentTaxInfoUIModel:ShipmentTaxInfoUIModel? = null
        var parcelTypeCodeUI:MisaNorTypeModel? = null
        // currentStep is null only when called from getNextStepAfterSavingDeliveryOptions. That
        // case fills the sender-side state data, as the sender steps do.
        if(currentStep !=null){
            when(currentStep){
                NavigationStep.SENDER_COURIER,
                NavigationStep.SENDER_PUDO,
                NavigationStep.SENDER_CONCIERGE -> {
                    // A null state list from the reply keeps the previous list. The input type
                    // changes only when the element gives one, while the title and placeholder are
                    // always taken from the element, even when null.
                    statesFromList = ParcelMapper.toStateList(dto) ?: statesFromList
                    val stateElement = ParcelMapper.findStepElement(ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode, dto)
                    stateElement?.let {
                        it.type?.let { stateType -> stateFromInputType = stateType }
                        stateFromTitle = it.behavior?.title
                        stateFromPlaceholder = it.behavior?.placeholder
                    }

                }
                NavigationStep.RECEIVER_COURIER -> {
                    statesToList = ParcelMapper.toStateList(dto) ?: statesToList
                    val stateElement = ParcelMapper.findStepElement(ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode, dto)

                    stateElement?.let {
                        it.type?.let { stateType -> stateToInputType = stateType }
                        stateToTitle = it.behavior?.title
                        stateToPlaceholder = it.behavior?.placeholder
                    }

                }
                NavigationStep.PARCEL_CONTENT ->{
                    val insuranceElement = ParcelMapper.findStepElement(ParcelStepRulesElementType.INSURANCE.apiCode, dto)
                    insuranceElement?.let {
                        // The list is rebuilt with the insurance element's type first, or EDITABLE
                        // when it has none. The type of the show-non-compensated block follows, if
                        // that block has one. Example: types "editable" and "hidden" give
                        // ["editable", "hidden"].
                        insuranceBlockRulesList.clear()
                        insuranceBlockRulesList.add(it.type ?: ViewRulesType.EDITABLE.apiCode)
                        it.elements?.let { insuranceBlocks->
                            val showNonCompensated = insuranceBlocks.find{blocks-> blocks.name == InsuranceStepRulesElementName.SHOW_NON_COMPENSATED_ITEMS.apiCode}
                            showNonCompensated?.let { block->
                                block.type?.let {type->
                                    insuranceBlockRulesList.add(type)
                                }
                            }
                        }
                    }
                    // There are three tax displays: text with an embedded link, a button, or the
                    // sender-paid tax amount from the mapped price.
                    val elementTaxes = ParcelMapper.findStepElement(ParcelStepRulesElementType.TAXES.apiCode, dto)
                    elementTaxes?.let { taxesElement->
                        if(taxesElement.type == TaxRulesElementType.TAX_LINK.apiCode){
                            // The link's span is recorded as offsets into the built text. Example:
                            // TEXT "Taxes apply. " followed by LINK "See rates" gives start 13 and
                            // end 22. With several links, only the last one's offsets and URL are
                            // kept.
                            var postionStart = 0
                            var postionEnd = 0
                            var linkTitle:String? = null
                            val builder = SpannableStringBuilder()
                            // Plain text parts are appended as is; the link part's position is remembered
                            taxesElement.content.forEach{ taxItem->
                                    if (taxItem.type == ContentElementType.TEXT.apiCode){
                                        builder.append(taxItem.content)
                                    }
                                    else if (taxItem.type == ContentElementType.LINK.apiCode){
                                        postionStart = builder.length
                                        builder.append(taxItem.content)
                                        postionEnd = builder.length
                                        linkTitle = taxItem.link
                                    }
                            }
                            shipmentTaxInfoUIModel = ShipmentTaxInfoUIModel(
                                taxInfo = builder,
                                taxUrl = linkTitle,
                                taxUrlStart = postionStart,
                                taxUrlEnd = postionEnd
                            )

                        }
                        else if (taxesElement.type == TaxRulesElementType.SHOW_TAXES.apiCode){
                            // Only the first content item of the BUTTON type is used. With no such
                            // item, the tax info stays null and the previous draft's value is
                            // used.
                            taxesElement.content.find { taxItem->
                                taxItem
                                    .type == ContentElementType.BUTTON.apiCode
                            }?.let { taxItem->
                                shipmentTaxInfoUIModel = ShipmentTaxInfoUIModel(
                                    taxUrl = taxItem.link,
                                    isShowButton = true,
                                    buttonText = taxItem.content
                                )
                            }
                        }
                        else{
                            shipmentTaxInfoUIModel = ShipmentTaxInfoUIModel(
                                isShowButton = true,
                                taxPaidBySender = priceEntity.getTaxesPrice()
                            )
                        }

                    }

                    // The extended document element supplies the document HS code and warning
                    // text, with "" for missing parts. Without it, misaNorTypeModel stays null and
                    // no goods item is passed a document code.
                    dto.navigation.current.elements.find { it.type == ParcelStepRulesElementType.EXTENDED_DOCUMENT.apiCode }?.let {
                        val hsCode = it.content.find { contentItem -> contentItem.type == ContentElementType.HS_CODE.apiCode }?.content ?: ""
                        val parcelTypeCodelesc = it.content.find { contentItem -> contentItem.type == ContentElementType.TEXT.apiCode }?.content ?: ""
                        parcelTypeCodeUI = MisaNorTypeModel(shouldShowTypeSelector = true, hsCode = hsCode, documentWarningText = parcelTypeCodelesc)
                    }

                }
                else -> Unit
            }
        }
        else{
            // Here a missing title falls back to the unknown-text string at once, while the step
            // branches leave it null until the default applied in StateDataEntity below.
            statesFromList = ParcelMapper.toStateList(dto) ?: statesFromList
            val stateElement = ParcelMapper.findStepElement(ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode, dto)
            stateElement?.let {
                it.type?.let { stateType -> stateFromInputType = stateType }
                stateFromTitle = it.behavior?.title ?: resourceProvider.getString(R.string.exception_unknown_text)
                stateFromPlaceholder = it.behavior?.placeholder
            }
        }

        // Signature need is recomputed only on the summary step, by a case-insensitive name match.
        // Elsewhere the previous flag is kept.
        val signatureStep = dto.navigation.current.name == NavigationStep.SUMMARY.apiName
        val isSignatureRequred = if(signatureStep) dto.navigation.current.elements.any { it.name?.equals(ParcelStepRulesElementType.SIGNATURE.apiCode, ignoreCase = true) == true }
                                 else parcel.shouldShowSignature
        // On the summary step, a pay action adds the raw total to the label. Example: total 25.0
        // gives the pay text followed by " (25.0)". Without a pay action the label is the summary
        // text, and other steps show the next-button text.
        val actionLabel = if(signatureStep) {
            val isPriceRequired = dto.navigation.current.elements.find { it.name?.equals(ParcelStepRulesElementType.ACTION_PAY_PARCEL.apiCode, ignoreCase = true) == true }
            if(isPriceRequired!=null) resourceProvider.getString(R.string.pay_parcel_btn_txt) + " (${shipmentDTO.price.totalPrice})"
            else resourceProvider.getString(R.string.summary_btn_txt)
        }
        else resourceProvider.getString(R.string.next_button_btn_txt)

        // This entity is built from the shipment alone. Fields not listed here start at their
        // defaults, and the copy below restores those kept from the previous draft.
        val updatedModel = ParcelCreationEntity(
            selectedCountriesData = ParcelMapper.toCountriesInfoEntity(shipmentDTO),
            dimens = ParcelMapper.toParcelDimens(shipmentDTO),
            priceEntity = priceEntity,
            trackNumber = shipmentDTO.trackingNumber,
            shipmentId = shipmentDTO.id,
            deliveryOptions = deliveryOptions,
            receiver = ParcelMapper.toClientEntity(receiverDTO),
            sender = ParcelMapper.toClientEntity(senderDTO),
            deliveryDetailsCourierFrom = ParcelMapper.toCourierDetails(
                senderDTO,
                senderAddressUi,
                availableCountriesList
            ),
            deliveryDetailsCourierTo = ParcelMapper.toCourierDetails(
                receiverDTO,
                receiverAddressUi,
                availableCountriesList
            ),
            senderPudo = senderDTO?.carrier?.pudoInfo?.let {
                mapper.toPudoUi(
                    it,
                    isBig = isMetricSystem,
                    countryCode = ""
                )
            },
            receiverPudo = receiverDTO?.carrier?.pudoInfo?.let {
                mapper.toPudoUi(
                    it,
                    isBig = isMetricSystem,
                    countryCode = ""
                )
            },
            insurance = shipmentDTO.insurance,
            insuranceFee = shipmentDTO.insuranceFee,
            discount = if (shipmentDTO.promoCodes.isNotEmpty()) shipmentDTO.promoCodes.first().discount else 0.0,
            parcelGoods = shipmentDTO.items.map {
                // The document HS code is passed only when the parcel content step supplied one,
                // so document marking happens only on that step.
                mapper.toGoodsData(it, currencyType, shipmentDTO.id, parcelTypeCodeUI?.hsCode)
            },
            signature = SignatureDataUi(shipmentDTO.signature.url),
            middleMileId = shipmentDTO.middleMileId,
            status = shipmentDTO.status,
            shouldShowPayButton = !shipmentDTO.markers.sendingType.equals(DeliveryTypes.Agent.toDisplayName(resourceProvider)),
            shouldShowCustomsAndDutyButton = shouldShowCustomsAndDutyButton,
            parcelPayButtonText = actionLabel,
            senderAdditionalFieldsRule = senderAdditionalFieldsRule,
            receiverAdditionalFieldsRule = receiverAdditionalFieldsRule,
            shouldRefreshDeliveryOptions = containsUserPromoSticker,
            shouldAutocompleteReceiverZip = shouldAutocompleteReceiverPostalCode,
            stateDataEntity = StateDataEntity(
                statesFromList = statesFromList ?: emptyList(),
                statesToList = statesToList ?: emptyList(),
                stateFromInputType = stateFromInputType ?: if(statesFromList.isNullOrEmpty()) ViewRulesType.INPUT_TEXT.apiCode else ViewRulesType.INPUT_SELECT.apiCode,
                stateToInputType = stateToInputType ?: if(statesToList.isNullOrEmpty()) ViewRulesType.INPUT_TEXT.apiCode else ViewRulesType.INPUT_SELECT.apiCode,
                stateFromTitle = stateFromTitle ?: resourceProvider.getString(R.string.exception_unknown_text),
                stateToTitle = stateToTitle ?: resourceProvider.getString(R.string.exception_unknown_text),
                stateFromPlaceholder = stateFromPlaceholder ?: resourceProvider.getString(R.string.select_state_hint),
                stateToPlaceholder = stateToPlaceholder ?: resourceProvider.getString(R.string.select_state_hint),
            ),
            insuranceBlockRulesList = insuranceBlockRulesList,
            shouldShowSignature = isSignatureRequred,
            taxInfo = shipmentTaxInfoUIModel ?: parcel.taxInfo,
            totalDeclaredValue = shipmentDTO.totalDeclaredValue,
            insuranceMode = shipmentDTO.insuranceMode,
            misaNorTypeModel = parcelTypeCodeUI
        )

        // An empty sender from the server keeps the sender the user already entered
        val senderDetails = if (updatedModel.sender?.isUserEmpty() == true) parcel.sender else updatedModel.sender

        // The courier "from" details are merged with the resolved sender, so the details match the
        // sender actually kept.
        // The address resolved is the one just stored, so a changed one reaches the draft.
        var userDataModelUI = mergeFromCourierDetails(
            updatedModel,
            resolveSenderDetails(senderDetails, parcel, updatedModel.deliveryDetailsCourierFrom).first)

        // The sending service code is compared with the display name of the Courier type. Pick-up
        // data is kept only for a courier sending option and is null otherwise.
        val isSendingCourier = updatedModel.deliveryOptions?.sendingOption?.serviceCode.equals(
            DeliveryTypes.Courier.toDisplayName(resourceProvider))

        val courierPickUpDataUI: CourierPickUpDataUI? =
            if (isSendingCourier)
                // With a transition, the chosen date and times become the defaults on the new
                // pick-up data, or on the previous data when the reply has none. Null transition
                // fields become "".
                if (transition != null ) {
                    val courierPickUpData = updatedModel.courierPickUpDataUi ?: parcel.courierPickUpDataUi
                    courierPickUpData?.copy(
                        defaultDate = transition.date ?: "",
                        defaultTimeFrom = transition.timeFrom ?: "",
                        defaultTimeTo = transition.timeTo ?: "",
                        defaultFullDate = transition.fullDateUi ?: ""
                    )
                }
                else {
                    val parcelDataParcel = updatedModel.courierPickUpDataUi
                    val defaultData = parcel.courierPickUpDataUi
                    // Without a transition, the new pick-up data is used only if it has full slots
                    // and filled defaults while the previous data exists and has neither. In every
                    // other case the previous data stays.
                    if(parcelDataParcel?.isFullSlots() == true && parcelDataParcel.isDefaultDataFilled()  &&
                        defaultData != null && !defaultData.isFullSlots() && !defaultData.isDefaultDataFilled()){
                        updatedModel.courierPickUpDataUi
                    }
                    else parcel.courierPickUpDataUi
                }
            else null

        // The sender's home address comes from the profile through fillCourierDetails, using the
        // same route-match rules.
        val deliveryDetailsCourierUI = fillCourierDetails(updatedModel, updatedModel.deliveryDetailsCourierFrom)
        // The receiver courier details from the reply are used only if they contain a zip.
        // Otherwise the previous ones are kept.
        val deliveryDetailsCourierTo = updatedModel.deliveryDetailsCourierTo?.takeIf {
            it.containsZip()
        } ?: parcel.deliveryDetailsCourierTo

        // A new price that has a delivery time is used as is. Otherwise the previous delivery
        // time, title and icon are copied in, with a fixed truck icon when there was no previous
        // price.
        val priceEntityUI = updatedModel.priceEntity?.takeIf {
            it.containsDeliveryTime()
        }  ?: updatedModel.priceEntity?.run {
            val deliveryTime = parcel.priceEntity?.deliveryTime ?: ""
            val deliveryTimeTitle =  parcel.priceEntity?.deliveryTimeTitle ?: ""
            this.copy(
                middleMileIcon = parcel.priceEntity?.middleMileIcon ?: R.drawable.ic_meest_small_truck_wth,
                deliveryTimeTitle = deliveryTimeTitle,
                deliveryTime = deliveryTime
            )
        }
        // The draft parameters are derived from the delivery options chosen above, with "" for
        // each missing code.
        val draftParcelParamsEntity = DraftParcelParamsEntity(draftRateSchemaId = deliveryOptions.sendingOption?.rateSchemaId
            ?: "",
            draftMiddleMileType = deliveryOptions.sendingOption?.middleMileType ?: "",
            draftLastMileCarrierCode = deliveryOptions.receivingOption?.carrierCode ?: "",
            draftLastMileServiceCode = deliveryOptions.receivingOption?.serviceCode ?: ""
        )
        // The zip visibility, agent settings and zip title keys are not in the server reply, so
        // they are carried over from the previous draft.
        val shouldShowZipTo = parcel.shouldShowZipTo
        val agentSettings = parcel.agentSettings
        val zipCodeFromTitleKey = parcel.zipCodeFromTitleKey
        val zipCodeToTitleKey = parcel.zipCodeToTitleKey

        // The delivery time and title are then replaced with the ones in the reply, and the icon
        // with the previous draft's, or 0 when there was no previous price. So the fallback values
        // set just above do not survive.
        val updatedPrice = priceEntityUI?.let {
            val deliveryTimes = dto.shipment.deliveryTimeTitleDto.deliveryTimeDetails
            val deliveryTitle = dto.shipment.deliveryTimeTitleDto.deliveryTimeTitle ?: ""
            priceEntityUI.copy(
                middleMileIcon = parcel.priceEntity?.middleMileIcon ?: 0,
                deliveryTimeTitle = deliveryTitle,
                deliveryTime = deliveryTimes
            )
        }
        // Data the step response does not carry is taken over from the previous parcel
        val currentParcel = updatedModel.copy(
            priceEntity = updatedPrice,
            draftParcelParamsEntity = draftParcelParamsEntity,
            sender = senderDetails,
            deliveryDetailsCourierFrom = userDataModelUI,
            deliveryDetailsCourierTo = deliveryDetailsCourierTo,
            courierPickUpDataUi = courierPickUpDataUI,
            parcelCheckboxesList = parcelCheckboxesList,
            shouldShowZipTo = shouldShowZipTo,
            agentSettings = agentSettings,
            zipCodeFromTitleKey = zipCodeFromTitleKey,
            zipCodeToTitleKey = zipCodeToTitleKey,
            senderHomeAddress = deliveryDetailsCourierUI,
            deliveryTimeTypeKey = parcel.deliveryTimeTypeKey
        )
        // Analytics run only when a next step is given and a user is stored. The event differs for
        // sender, receiver and parcel content steps, and other steps send nothing.
        nextStep?.let {
            prefs.getUser()?.let { userData ->
                val screenName:String?
                val entity:ParcelCreationAnalyticEntity?
                when(nextStep){
                    NavigationStep.SENDER_PUDO,NavigationStep.SENDER_COURIER,NavigationStep.SENDER_CONCIERGE -> {
                        entity = currentParcel.toAnalyticEntity(userData)
                        screenName = AnalyticEvents.SenderDetails.event
                    }
                    NavigationStep.RECEIVER_PUDO, NavigationStep.RECEIVER_COURIER -> {
                        entity = buildAnalyticsEntity(currentParcel, userData)
                        screenName = AnalyticEvents.ReceiverDetails.event
                    }
                    NavigationStep.PARCEL_CONTENT -> {
                        entity = dto.shipment.toAnalyticEntity(currentParcel, userData)
                        screenName = AnalyticEvents.MisaNor.event
                    }
                    else -> {
                        entity = null
                        screenName = null
                    }
                }
                entity?.let {
                    screenName?.let { screenName ->
                        analyticsManager.trackObject(it, screenName)
                    }
                }
            }
        }
        // The rebuilt draft replaces the stored one entirely, and it is saved only after all the
        // network calls above.
        saveParcel(currentParcel)
    }

    //region goods
    override suspend fun updateGoods(goods: GoodsDataUI): ResultObject {
        // Sends the edited goods item. shipmentId must be set, or the non-null assertion throws.
        val requestBody = uiToNetworkMapper.toRequestBody(goods)
        val response = apiService.updateGoods(
            parcelId = goods.shipmentId!!,
            goodId = goods.id,
            body = requestBody
        )

        if (!response.isSuccessful()) {
            // A 412 becomes an AddGoodsException carrying the first message of the declared-value
            // field error, or null when there is none. Other codes pass no exception.
            val thrown = if (response.code() == 412) {
                val errorResponseStringBody = response.errorBody()?.string()
                val errorResponse = responseErrorHandler.gson.fromJson(errorResponseStringBody, BaseErrorResponse::class.java)
                var exceptionString: String? = null

                errorResponse?.errors?.firstOrNull {
                    it.key == BaseErrorTypes.GOODS_DECLARED_VALUE.apiCode
                }?.values?.firstOrNull()?.let {
                    exceptionString = it
                }
                AddGoodsException(exceptionString)
            } else {
                null
            }

            return responseErrorHandler.mapError(response, thrown)
        }

        val body = response.body() ?: return ErrorResult(
            resourceProvider.getString(
                R.string.error_default_error
            )
        )

        val incomeData = body.data.shipment
        val updatedGoods = ArrayList(
            incomeData.items.map { item ->
                mapper.toGoodsData(
                    item,
                    currencyType = getUserCurrency(),
                    insuranceValue = goods.shipmentId!!,
                    meestUserUid = null
                )
            }
        )

        // The last returned item is marked as saved with its buttons shown. last() throws
        // NoSuchElementException if the shipment comes back without items.
        updatedGoods.last().buttonState = GoodsState.SAVED_GOODS_STATE
        updatedGoods.last().shouldShowButtons = true

        val parcelCreationData = parcelPrefs.loadParcel()

        updateShipmentGoods(
            goodsList = updatedGoods,
            shipmentDTO = incomeData,
            documentHsCode = parcelCreationData?.misaNorTypeModel?.hsCode
        )

        return SuccessResult(updatedGoods)
    }
    //endregion

    //region business profile
    override suspend fun verifyPhone(
        code: String,
        phoneNumber: String,
        verificationType: String,
        currentStep: NavigationStep
    ): ResultObject {
        // The verification type is sent as the phone country code.
        val requestBody = VerifyPhoneRequestBody(
            code = code,
            phone = phoneNumber,
            phoneCountryCode = verificationType
        )

        val response = apiService.verifyPhone(requestBody)

        if (!response.isSuccessful()) {
            return responseErrorHandler.mapFailure(response)
        }

        val body = response.body() ?: return ErrorResult(
            message = resourceProvider.getString(R.string.error_default_error)
        )

        // A true result re-submits the current step with no step data and no pick-up details, and
        // returns that step result. A false result returns the default error.
        return if (body.data) {
            saveStepData(stepData = null, stepId = currentStep, pickUpDetails = null)
                ?: ErrorResult(message = resourceProvider.getString(R.string.error_default_error))
        } else {
            ErrorResult(message = resourceProvider.getString(R.string.error_default_error))
        }
    }

    /**
     * Reloads the profile and stores it as the local user. A failed status or an empty body
     * returns without any change.
     */
    override suspend fun writeUserData() {
        val response = coreApiService.getProfile()

        if (!response.isSuccessful()) return

        val body = response.body() ?: return

        val userInfo = body.data.user
        val resetContent = body.data.gup?.resetContent

        val bipEntity = PhoneEntity(
            countryCode = userInfo.phone?.countryCode.orEmpty(),
            phoneNumber = userInfo.phone?.phoneNumber.orEmpty()
        )

        // Missing names become "". The address's country is the user's country, not a field of the
        // address.
        val userEntity = UserEntity(
            id = userInfo.id,
            firstName = userInfo.firstName.orEmpty(),
            lastName = userInfo.lastName.orEmpty(),
            middleName = userInfo.middleName.orEmpty(),
            email = userInfo.email,
            phone = bipEntity,
            firebaseUid = userInfo.firebaseUid,
            locale = userInfo.locale,
            lang = userInfo.lang,
            country = userInfo.country,
            currency = userInfo.currency,
            measures = userInfo.measures,
            address = AddressEntity(
                fullAddress = userInfo.address?.fullAddress,
                postCode = userInfo.address?.postCode,
                region = userInfo.address?.region,
                city = userInfo.address?.city,
                street = userInfo.address?.street,
                building = userInfo.address?.building,
                section = userInfo.address?.section,
                apartment = userInfo.address?.apartment,
                buzzCode = userInfo.address?.buzzCode,
                note = userInfo.address?.note,
                country = userInfo.country
            ),
            createdAt = userInfo.createdAt,
            updatedAt = userInfo.updatedAt,
            isPhoneVerified = userInfo.phoneVerified,
            hasNewNotifications = userInfo.hasNewNotifications,
            hasOldPassword = !resetContent.orEmpty().any { it.contains("PASSWORD") }
        )

        prefs.saveUser(
            user = userEntity
        )
    }
    //endregion

    override suspend fun addGoodsToParcel(
        goods: GoodsDataUI,
        parcelId: Long
    ): ResultObject {
        // Adds a goods item to the given shipment and handles the reply the same way updateGoods
        // does, including the 412 declared-value error and marking the last item as saved.
        val requestBody = uiToNetworkMapper.toRequestBody(goods)
        val response = apiService.addGoods(
            parcelId = parcelId,
            body = requestBody
        )
        if (!response.isSuccessful()) {
            val thrown = if (response.code() == 412) {
                val errorResponseStringBody = response.errorBody()?.string()
                val errorResponse = responseErrorHandler.gson.fromJson(errorResponseStringBody, BaseErrorResponse::class.java)
                var exceptionString: String? = null

                errorResponse?.errors?.firstOrNull {
                    it.key == BaseErrorTypes.GOODS_DECLARED_VALUE.apiCode
                }?.values?.firstOrNull()?.let {
                    exceptionString = it
                }
                AddGoodsException(exceptionString)
            } else {
                null
            }

            return responseErrorHandler.mapError(response, thrown)
        }
        val body = response.body() ?: return ErrorResult(
            resourceProvider.getString(
                R.string.error_default_error
            )
        )

        val incomeData = body.data.shipment
        val updatedGoods = ArrayList(
            incomeData.items.map { item ->
                mapper.toGoodsData(
                    item,
                    currencyType = getUserCurrency(),
                    insuranceValue = parcelId,
                    meestUserUid = null
                )
            }
        )

        updatedGoods.last().buttonState = GoodsState.SAVED_GOODS_STATE
        updatedGoods.last().shouldShowButtons = true

        val parcelCreationData = parcelPrefs.loadParcel()

        updateShipmentGoods(
            goodsList = updatedGoods,
            shipmentDTO = incomeData,
            documentHsCode = parcelCreationData?.misaNorTypeModel?.hsCode
        )

        return SuccessResult(updatedGoods)
    }

    /**
     * Requests weight, size and insurance limits for a route. A 422 reply becomes a
     * NoDeliveryLimitationsException whose data is converted to the typed DTO.
     */
    override suspend fun getDeliveryLimits(deliveryLimitRequestBody: DeliveryLimitRequestBody): ResultObject {
        val remoteResult = apiService.getDeliveryLimits(deliveryLimitRequestBody)
        // 2. Handle error cases
        return if (!remoteResult.isSuccessful) {
            var exception: NoDeliveryLimitationsException? = null
            if( remoteResult.code() == 422){
                val typeError = responseErrorHandler.gson.fromJson(remoteResult.errorBody()?.string(), BaseErrorResponse::class.java) as BaseErrorResponse<LinkedTreeMap<String,Any>>?
                typeError?.data?.let { data ->
                    val message = typeError.message
                    val gson = Gson()
                    val jsonElement = gson.toJsonTree(data)
                    // The generic map is turned into a JSON tree, then into a string, and then
                    // parsed as the DTO.
                    val parcelInfoDto = gson.fromJson(jsonElement.toString(), NoDeliveryLimitationsErrorDto::class.java)
                    exception = NoDeliveryLimitationsException(
                        message,
                        parcelInfoDto
                    )
                }
            }
            responseErrorHandler.mapError(remoteResult, exception)
        } else {
            // 3. Validate and map successful response
            remoteResult.body()?.let { response ->
                val data = response.data
                // Only the minimum insurance, maximum weight, maximum volumetric weight and
                // maximum side are passed to the UI model.
                var deliveryLimitsUI = DeliveryLimitsUI(
                    minInsurance = data.minInsurance,
                    maxWeight = data.maxWeight,
                    maxVolWeight = data.maxVolWeight,
                    maxSide = data.maxSide,
                )
               SuccessResult(deliveryLimitsUI)
            } ?: ErrorResult(resourceProvider.getString(R.string.data_error), exception = null)
        }
    }



    /**
     * Builds the sender country list from the local directions tables. The selected country falls
     * back from the draft's sender code, to the stored country, to the registry default.
     */
    override suspend fun getCountriesData(): ResultObject {
        val parcelModel = parcelPrefs.loadParcel()

        val countryFrom = parcelModel?.selectedCountriesData?.countryFromCode
            ?: prefs.getCountry()?.countryCode
            ?: CountryRegistry.defaultCountry.code

        // Any exception while reading the tables still returns success, with an empty list and the
        // selected code, so the screen gets an empty list instead of an error.
        return try {
            // Room runs the whole DB query on its own thread
            val countries = shipmentDirectionsDao
                .allCountriesOrderedBySenderPriority()

            // Settings are grouped by country code, so each country's entries are found by its ISO
            // code when mapping.
            val settingsByIso = shipmentDirectionsDao
                .getAllSettings()
                .groupBy { it.countryCode as String? }

            SuccessResult(
                ParcelMapper.toCountriesData(
                    senderCountries = countries,
                    countrySettings = settingsByIso,
                    selectedCountryCode = countryFrom,
                    defaultZipItemsCount = shipmentDirectionsDao.getPinnedCountries().size,
                )
            )

        } catch (t: Exception) {
            SuccessResult(CountriesDataUi(
                    selectedCountryCode = countryFrom,
                    countryList = emptyList(),
                ),
            )
        }
    }
    
    /**
     * Get user's currency from local preferences
     */
    private fun getUserCurrency(): CurrencyTypes {
        // Reads the user's currency code on every call. USD is used when no user or code is
        // stored, and CurrencyLookup turns the code into the enum.
        val user = prefs.getUser()
        val currency = user?.currency ?: CurrencyTypes.USD.code
        return CurrencyLookup.fromCode(currency)
    }
    
    /**
     * Requests delivery options for the draft's route and dimensions. checkNotNull throws if no
     * draft exists.
     */
    override suspend fun getDeliveryOptions(): ResultObject {
        val parcelModel = checkNotNull(parcelPrefs.loadParcel())

        // An empty receiver zip is sent as null, and insurance is sent only when above zero.
        val request = GetDeliveryOptionRequestBody(
            countryFrom = parcelModel.selectedCountriesData.countryFromCode,
            zipFrom = parcelModel.selectedCountriesData.countryFromZip,
            destinationCountry = parcelModel.selectedCountriesData.countryToCode,
            destinationZip = parcelModel.selectedCountriesData.countryToZip.ifEmpty { null },
            weight = parcelModel.dimens.totalWeight.toDoubleValue(),
            length = parcelModel.dimens.length.toDoubleValue(),
            width = parcelModel.dimens.width.toDoubleValue(),
            height = parcelModel.dimens.height.toDoubleValue(),
            insurance =if(parcelModel.insurance > 0.0) parcelModel.insurance else null ,
            shipmentId = parcelModel.shipmentId
        )
        val remoteResult = apiService.getDeliveryOptions(request)

        // 2. Handle error cases
        if (!remoteResult.isSuccessful) {
            // A 422 becomes a NoDeliveryOptionsException with the server message only and no typed
            // data.
            val errorException = if (remoteResult.code() == 422) {
                val typeError = responseErrorHandler.gson.fromJson(remoteResult.errorBody()?.string(), BaseResponse::class.java) as BaseResponse<Nothing>?
                NoDeliveryOptionsException(typeError?.message, null)
            } else null

            return responseErrorHandler.mapError(remoteResult, errorException)
        }

        // 3. Process successful response
        return remoteResult.body()?.let { response ->
            val userCurrency = getUserCurrency()
            // Only the first value of the mapper's pair is used.
            val (deliveryOptions, _) = mapper.buildDeliveryOptions(
                response.data,
                userCurrency,
                parcelModel.selectedCountriesData.countryFrom,
                parcelModel.selectedCountriesData.countryTo,
                parcelModel.shipmentId,
                parcelModel,
            )
            // Clearing shouldRefreshDeliveryOptions records that options were loaded after any
            // reprice.
            saveParcel(parcelModel.copy(shouldRefreshDeliveryOptions = false))
            SuccessResult(deliveryOptions)
        } ?: ErrorResult(resourceProvider.getString(R.string.data_error), exception = null)
    }

    /**
     * Applies a promo code to the draft's shipment. Without a draft or shipment id, the data error
     * comes back before any request.
     */
    override suspend fun addPromoCode(code: String): ResultObject {
        val requestStringId = parcelPrefs.loadParcel()?.shipmentId
            ?:return ErrorResult(resourceProvider.getString(R.string.data_error), exception = null)
        val remoteResult = apiService.addPromoCode(
            id = requestStringId,
            promoCodeRequestBody = PromoCodeRequestBody(promocode = code)
        )
        return if (!remoteResult.isSuccessful) {
            responseErrorHandler.mapFailure(remoteResult)
        } else {
            remoteResult.body()?.let { response ->
                val responseData = response.data
                // The draft's totals and discount are updated before the analytics event and
                // before the promo UI model is built from the same shipment.
                applyPromoDiscount(responseData)
                analyticsManager.trackEventWithPairs(
                    AnalyticEvents.PromoCodeUsed.event,
                    listOf(
                        AnalyticEvents.PromoCodeUsed.event to code
                    )
                )
                val parcelCreationEntity = responseData.shipment
                val userCurrency = getUserCurrency()
                val promoCodeUi = mapper.toPromoCodeUi(
                        parcelCreationEntity,
                        userCurrency
                )
                SuccessResult(promoCodeUi)
            } ?: ErrorResult(resourceProvider.getString(R.string.data_error), exception = null)

        }
    }

    /**
     * Asks whether a route is expected. The oblast values are sent as the zips. Success carries
     * true, and failures go through responseErrorHandler.
     */
    override suspend fun expectRoute(
        countryFrom: String,
        countryTo: String,
        oblastFrom: String,
        oblastTo: String?
    ): ResultObject {
        val remoteResult =  apiService.expectRoute(
            expectRouteRequestBody = ExpectRouteRequestBody(
                departureCountry = countryFrom,
                destinationCountry = countryTo,
                departureZip = oblastFrom,
                destinationZip = oblastTo
            )
        )
        return if (remoteResult.isSuccessful) {
            SuccessResult(true)
        } else {
            responseErrorHandler.mapFailure(remoteResult)
        }
    }

    /**
     * Gets delivery hints for the draft's two country codes and maps them with toTaxesUi.
     * checkNotNull throws without a draft.
     */
    override suspend fun getDeliveryOptionsHints(): ResultObject {
        val parcel = checkNotNull(parcelPrefs.loadParcel())

        val requestBody = DeliveryHintsRequestBody(parcel.selectedCountriesData.countryFromCode, parcel.selectedCountriesData.countryToCode)
        val response = apiService.getDeliveryHints(requestBody)
        if (response.isSuccessful) {
            val baseResponse = response.body()
            if (baseResponse != null) {
                return SuccessResult(mapper.toTaxesUi(baseResponse.data))
            } else {
                return ErrorResult(message = resourceProvider.getString(R.string.error_data_is_null))
            }
        } else {
            return responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Any exception from the DAO still returns success, with an empty list.
     */
    override suspend fun getDestinationCountriesBySender(senderCountry: String?): ResultObject {
        return try {
            // Receiver countries, with the ones pinned for this sender first
            val receiverShownEntities = shipmentDirectionsDao.getReceiverCountries(senderCountry)
            
            val countries = receiverShownEntities.map { entity ->
                ParcelMapper.toDestinationCountry(entity)
            }
            SuccessResult(countries)
        } catch (e: Exception) {
            SuccessResult(emptyList<Any>())
        }
    }

    /**
     * Gets insurance limits for explicit countries and currency. The draft's current insurance,
     * null without a draft, is passed to the mapper with them.
     */
    override suspend fun getDomesticInsuranceLimits(
        countryFromCode: String,
        countryToCode: String,
        currency: String?,
    ): ResultObject {
        val response = apiService.getInsuranceLimits(
            countryFromCode = countryFromCode,
            countryToCode = countryToCode,
            currency = currency,
        )

        return if (response.isSuccessful) {
            response.body()?.let { baseResponse ->
                val currentParcel = parcelPrefs.loadParcel()
                SuccessResult(
                    ParcelMapper.toInsuranceLimits(baseResponse.data, currentParcel?.insurance),
                )
            } ?: ErrorResult(
                resourceProvider.getString(R.string.error_data_is_null),
            )
        } else {
            responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Same request as getDomesticInsuranceLimits, but the countries come from the draft and the
     * currency from the user. The draft is loaded again after the call to read its insurance.
     */
    override suspend fun getInsuranceLimits(): ResultObject {
        val currentParcel = parcelPrefs.loadParcel() ?: return ErrorResult(
            message = resourceProvider.getString(R.string.error_data_is_null),
        )
        val response = apiService.getInsuranceLimits(
            countryFromCode = currentParcel.selectedCountriesData.countryFromCode,
            countryToCode = currentParcel.selectedCountriesData.countryToCode,
            currency = getUserCurrency().code,
        )
        if (response.isSuccessful) {
            val baseResponse = response.body()
            if (baseResponse != null) {
                val data = baseResponse.data
                val parcelData = parcelPrefs.loadParcel()
                return SuccessResult(ParcelMapper.toInsuranceLimits(data, parcelData?.insurance))
            } else {
                return ErrorResult(
                    message = resourceProvider.getString(R.string.error_data_is_null),
                )
            }
        } else {
            return responseErrorHandler.mapFailure(response)
        }
    }

    /**
     * Loads agent pick-up points for the route and stores the given first, middle and last miles
     * in the draft as the current choice. The draft's isSavedOnServer flag is kept, and false is
     * used when no options were stored.
     */
    override suspend fun getNearestAgentPudo(
        countryFrom: String,
        countryTo: String,
        orderId: String,
        firstMile: DeliveryMiles.FirstMileUi,
        lastMile: DeliveryMiles.LastMileUi,
        middleMile: DeliveryMiles.MiddleMile,
    ): ResultObject {
        val response = apiService.getDeliveryPudo(
            body = DeliveryPUDORequestBody(countryFrom, countryTo, 1, null, null, null, null),
            orderId = orderId,
        )
        val isMetric = isMetricSystem()

        if (!response.isSuccessful) {
            return responseErrorHandler.mapResponseFailure(response)
        }
        val baseResponse = response.body() ?: return ErrorResult(
            message = resourceProvider.getString(R.string.error_data_is_null),
        )
        // Each point is mapped with the carrier map icon from the reply's meta data in place of a
        // country code.
        val pudoList = baseResponse.data.map {
            mapper.toPudoUi(
                dto = it,
                isBig = isMetric,
                countryCode = baseResponse.meta.carrierMapIcon,
            )
        }
        val meta = ParcelMapper.toMetaUi(baseResponse.meta, "")

        val currentParcel = parcelPrefs.loadParcel()
        currentParcel?.let { saveParcel(

            it.copy(
                deliveryOptions =
                DeliveryOptionsEntity(
                    sendingOption = firstMile,
                    receivingOption = lastMile,
                    selectedMiddleMile = middleMile,
                    isSavedOnServer = currentParcel.deliveryOptions?.isSavedOnServer ?: false,
                ),

                draftParcelParamsEntity = DraftParcelParamsEntity(
                    draftRateSchemaId = firstMile.rateSchemaId ?: "",
                    draftMiddleMileType = firstMile.middleMileType ?: "",
                    draftLastMileCarrierCode = lastMile.carrierCode ?: "",
                    draftLastMileServiceCode = lastMile.serviceCode ?: ""
                )
            )
        )}

        return SuccessResult(
            PudoDataUI(
                metaData = meta,
                pudoList = pudoList,
            ),
        )
    }

    override suspend fun getNextStepAfterSavingDeliveryOptions(
        shipmentId: Long, currentParcel: ParcelCreationEntity,
    ): ResultObject {
        // The run block yields the reply and its data as a pair. Each failure returns from the
        // whole method, either as an ErrorResult with the HTTP message or through
        // responseErrorHandler.
        val result = apiService.getParcelSteps(shipmentId).run {
            if (this.isSuccessful) {
                this.body()?.let { baseResponse ->
                    baseResponse.data?.let { serverDriverParcelStepsResponse ->
                        return@run baseResponse to serverDriverParcelStepsResponse
                    } ?: return ErrorResult(this.message())
                } ?: return ErrorResult(this.message())
            } else {
                return responseErrorHandler.mapFailure(this)
            }
        }

        // The navigation is stored before the rebuild, as in saveStepData.
        parcelPrefs.saveNavigationSteps(result.second.navigation)
        val courierPickUpDataUi = currentParcel.courierPickUpDataUi
        // The stored pick-up defaults are turned back into a transition, so the rebuild applies
        // them again and the chosen slot survives the refresh.
        val callCourierDataModel = if (courierPickUpDataUi == null) {
            null
        } else {
            CallCourierTransitionModel(
                date = courierPickUpDataUi.defaultDate ?: "",
                fullDateUi = courierPickUpDataUi.defaultFullDate ?: "",
                timeFrom = courierPickUpDataUi.defaultTimeFrom ?: "",
                timeTo = courierPickUpDataUi.defaultTimeTo ?: "",
            )
        }
        // currentStep and nextStep are null, so the rebuild uses sender-side state rules and sends
        // no analytics.
        updateCurrentParcelModelAndSaveIt(
            dto = result.second,
            parcel = currentParcel,
            transition = callCourierDataModel,
            steps = result.first?.messageBus ?: listOf(),
            currentStep = null,
            nextStep = null,
        )
        return SuccessResult(
            ParcelMapper.toNextNavigation(result.second.navigation),
        )
    }

    /**
     * Gets the non-compensated items for an order through the taxes endpoint and maps them with
     * toTaxesUi.
     */
    override suspend fun getNonCompensatedItems(orderId: Long): ResultObject {
        val response = apiService.getTaxes(orderId)
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) SuccessResult(mapper.toTaxesUi(body.data))
            else ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Loads courier pick-up windows for the draft's shipment and stores the mapped data in the
     * draft as courierPickUpDataUi.
     */
    override suspend fun getPickUpWindows(): ResultObject {
        val orderId = parcelPrefs.loadParcel()?.shipmentId?.toLong()
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val datetime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).timeInMillis.let(::Date)
        // The same device-zone text as in saveStepData, with the "GMT" prefix removed, tells the
        // server which zone to use for the windows.
        val timezoneSuffix = SimpleDateFormat("z", Locale.getDefault()).format(datetime).replace("GMT", "")

        val response = apiService.getPickUpWindows(orderId, PickUpWindowsRequestBody(timezoneSuffix))
        if (!response.isSuccessful) return responseErrorHandler.mapResponseFailure(response)
        val body = response.body()
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val uiData = coreMapper.toPickUpData(body.data, resourceProvider)
        // Keep the loaded pick-up windows in the stored parcel draft
        parcelPrefs.loadParcel()?.let { saveParcel(it.copy(courierPickUpDataUi = uiData)) }
        return SuccessResult(uiData)
    }

    /**
     * Returns the icon and description of each item in the shipment's list. It requires a draft
     * with a shipment id.
     */
    override suspend fun getLandaTro(): ResultObject {
        val orderId = parcelPrefs.loadParcel()?.shipmentId
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val response = apiService.getLandaTro(orderId)
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                SuccessResult(body.data.items.map { ProhibitedGoodsUI(it.icon, it.description) })
            } else {
                ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)
            }
        } else {
            responseErrorHandler.mapResponseFailure(response)
        }
    }

    /**
     * Searches pick-up points with an optional location, distance and filters. The result's meta
     * data is labelled with the sender or receiver country name, depending on pudoType.
     */
    override suspend fun getPudoList(
        queryKeyword: String, query: String, latitude: Double?, longitude: Double?,
        country: String?, countryCode: String?, filters: ParcelFilterEntity?,
        pudoType: ParcelClientType, sortOrder: String?,
    ): ResultObject {
        val isMetric = isMetricSystem()
        // The distance is sent with the user's unit, for example 5 becomes "5km" for metric and
        // "5mi" for imperial. A missing filter or a distance of 0 sends none.
        val searchDistance =
            if (filters != null && filters.maxDistance > 0) "${filters.maxDistance}${if (isMetric) "km" else "mi"}"
            else null

        // The location is dropped when it is empty.
        val filterDto = LocationDto(
            distance = searchDistance,
            lat = latitude,
            lon = longitude
        ).takeUnless { it.isLocationEmpty }

        // Filters are sent only when they contain more than a distance. The timezone is the
        // device-zone text without "GMT".
        val meestFilters = filters?.takeUnless { it.isFilterContainsOnlyDistance }?.let { entity ->
            val datetime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).time
            val timezoneString = SimpleDateFormat("z", Locale.getDefault()).format(datetime)

            // The weight is sent only when above 0, converted with convertWeight for imperial
            // users. Each opening-hours flag is null when no hours filter is chosen, and true or
            // false otherwise.
            FiltersDto(
                weight = entity.weightFilter.kiloValue.takeIf { it > 0 }?.let { if (isMetric) it else it.convertWeight() },
                openFullWeek = entity.workingHoursFilters.takeIf { it.isNotEmpty() }?.contains(WorkingHoursType.FULL_WEEK),
                openOnWeekends = entity.workingHoursFilters.takeIf { it.isNotEmpty() }?.contains(WorkingHoursType.WEEKENDS),
                openNow = entity.workingHoursFilters.takeIf { it.isNotEmpty() }?.contains(WorkingHoursType.OPEN_NOW),
                timezone = timezoneString.replace("GMT", "")
            )
        }

        val response = apiService.getPudoList(
            DeliveryPUDORequestBody(
                country = queryKeyword,
                postalCode = query,
                location = filterDto,
                filters = meestFilters,
                searchQuery = sortOrder,
                shipmentId = country
            ), countryCode
        )
        if (!response.isSuccessful) return responseErrorHandler.mapHttpError(response)
        val body = response.body()
            ?: return ErrorResult(resourceProvider.getString(R.string.something_went_wrong), null)

        val pudoList = body.data.map { pudo: PudoDTO ->
            mapper.toPudoUi(
                dto = pudo,
                isBig = isMetric,
                countryCode = body.meta.carrierMapIcon
            )
        }
        val parcel = parcelPrefs.loadParcel()
        // Without a draft, the country name used in the meta data is "".
        val countryName = if (pudoType == ParcelClientType.SENDER)
            parcel?.selectedCountriesData?.countryFrom ?: ""
        else parcel?.selectedCountriesData?.countryTo ?: ""

        return SuccessResult(
            PudoDataUI(
                metaData = ParcelMapper.toMetaUi(
                    dto = body.meta,
                    country = countryName
                ),
                pudoList = pudoList
            )
        )
    }

    /**
     * Counts the pinned countries for a code, returning 0 if the DAO throws.
     */
    override suspend fun getReceiverPinnedCount(code: String?): Int {
        return try {
            shipmentDirectionsDao.getPinned(code).size
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Restores a draft from a shipment on the server. It reads the shipment and its selected
     * delivery options, builds a new draft from both, saves it, and then loads the steps. Either
     * request failing, or an empty body, gives the same server error message.
     */
    override suspend fun getShipmentDataById(id: Long): ResultObject {
        val response = apiService.getShipmentDataById(id)
        if (!response.isSuccessful) return responseErrorHandler.mapFailure(response)

        val body = response.body() ?: return ErrorResult(resourceProvider.getString(R.string.server_error_message_2), null)
        val deliveryResponse = apiService.getSelectedDeliveryOptionsById(id)
        if (!deliveryResponse.isSuccessful) return ErrorResult(resourceProvider.getString(R.string.server_error_message_2), null)

        val deliveryBase = deliveryResponse.body()
        val selectedDelivery = deliveryBase?.data
            ?: return ErrorResult(resourceProvider.getString(R.string.server_error_message_2), null)

        val shipment = body.data.shipment
        val currency = getUserCurrency()
        val isMetric = isMetricSystem()
        val countries = prefs.getAvailableCountries()

        val mappedDelivery = mapper.toSelectedDeliveryOptions(
            deliveryOptionsDto = selectedDelivery,
            currencyType = currency,
            insuranceValue = shipment.id,
            countryFrom = shipment.sender?.countryName.orEmpty(),
            countryTo = shipment.receiver?.countryName.orEmpty()
        )

        // The draft is built from server data only, so values held only on the device, such as
        // checkbox states, zip titles or pick-up data, start empty.
        val parcelEntity = ParcelCreationEntity(
            selectedCountriesData = ParcelMapper.toCountriesInfoEntity(shipment),
            dimens = ParcelMapper.toParcelDimens(shipment),
            priceEntity = mapper.toPriceEntity(shipment, currency),
            trackNumber = shipment.trackingNumber,
            shipmentId = shipment.id,
            deliveryOptions = mappedDelivery,
            draftParcelParamsEntity = DraftParcelParamsEntity(
                draftRateSchemaId = selectedDelivery.firstMile.rateSchemaId,
                draftMiddleMileType = selectedDelivery.middleMile.service.code,
                draftLastMileCarrierCode = selectedDelivery.lastMile.carrier.code,
                draftLastMileServiceCode = selectedDelivery.lastMile.service.code
            ),
            receiver = ParcelMapper.toClientEntity(shipment.receiver),
            sender = ParcelMapper.toClientEntity(shipment.sender),
            deliveryDetailsCourierFrom = ParcelMapper.toCourierDetails(
                shipment.sender,
                shipment.sender?.address,
                countries
            ),
            deliveryDetailsCourierTo = ParcelMapper.toCourierDetails(
                shipment.receiver,
                shipment.receiver?.address,
                countries
            ),
            senderPudo = shipment.sender?.carrier?.pudoInfo?.let { mapper.toPudoUi(it, isMetric, "") },
            receiverPudo = shipment.receiver?.carrier?.pudoInfo?.let { mapper.toPudoUi(it, isMetric, "") },
            insurance = shipment.insurance,
            insuranceFee = shipment.insuranceFee,
            discount = shipment.promoCodes.takeIf { it.isNotEmpty() }?.first()?.discount ?: 0.0,
            parcelGoods = shipment.items.map {
                // Goods are mapped without a document HS code, so none is marked as a document at
                // this stage.
                mapper.toGoodsData(it, currency, shipment.id, null)
            },
            signature = SignatureDataUi(url = shipment.signature.url),
            middleMileId = selectedDelivery.middleMile.id,
            status = shipment.status,
            shouldShowPayButton = !shipment.markers.sendingType.equals(
                DeliveryTypes.Agent.toDisplayName(mapper.resourceProvider),
                ignoreCase = true
            ),
            taxesUrl = shipment.markers.taxesUrl,
            totalDeclaredValue = shipment.totalDeclaredValue,
            insuranceMode = shipment.insuranceMode
        )

        saveParcel(parcelEntity)
        // The draft's steps, as after storing its delivery options: the step it stands at comes back.
        return getNextStepAfterSavingDeliveryOptions(id, parcelEntity)
    }

    /**
     * Requests the summary of the saved parcel's shipment, maps it into the summary UI model
     * and stores in the saved parcel whether the shipment is not sent by an agent.
     */
    override suspend fun getShipmentSummary(): ResultObject {
        val parcel = parcelPrefs.loadParcel()
        val shipmentId = parcel?.shipmentId

        if (parcel == null || shipmentId == null) {
            return ErrorResult(
                message = resourceProvider.getString(R.string.no_create_parcel_objects_found),
                exception = null
            )
        }

        val response = apiService.getShipmentSummary(shipmentId)

        // A failed HTTP status is handed to responseErrorHandler before the body is read, so a 2xx response
        // with an empty body is the only case that reaches the null-data fallback below.
        if (!response.isSuccessful) {
            return responseErrorHandler.mapFailure(response)
        } else {
            val data = response.body()?.data ?: return ErrorResult(
                message = resourceProvider.getString(R.string.no_create_parcel_objects_found),
                exception = null
            )

            val resources = mapper.resourceProvider
            // A missing user or measure counts as metric, and any code other than metric counts as
            // imperial.
            val measurementType = when (
                prefs.getUser()?.measures ?: Measurements.Metric.apiCode
            ) {
                Measurements.Metric.apiCode -> Measurements.Metric
                else -> Measurements.Imperial
            }

            val weightUnit = resourceProvider.getString(
                when (measurementType) {
                    Measurements.Metric -> R.string.kilograms
                    else -> R.string.pounds
                }
            )
            val measurementUnit = resourceProvider.getString(
                when (measurementType) {
                    Measurements.Metric -> R.string.centimeters
                    else -> R.string.inches
                }
            )
            val currency = getUserCurrency()

            val shipment = data.shipment

            val sender = shipment.sender
            val receiver = shipment.receiver
            val senderAddress = ParcelMapper.formatAddressLine(
                country = sender?.countryName.orEmpty(),
                parcelAddress = sender?.address
            )
            val receiverAddress = ParcelMapper.formatAddressLine(
                country = receiver?.countryName.orEmpty(),
                parcelAddress = receiver?.address
            )

            // Dimensions print as the three sizes followed by the unit text. Example: 30, 20 and
            // 10 print as "30 x 20 x 10" followed by the centimetres string.
            val parcelDimensions = "${shipment.parcel.sizeX} x ${shipment.parcel.sizeY} x ${shipment.parcel.sizeZ} $measurementUnit"
            val parcelWeight = "${shipment.parcel.weight} $weightUnit"

            val senderName = "${sender?.firstName} ${sender?.lastName}"
            val senderPhone = with(mapper) { sender?.phone?.phoneNumber?.format() }.orEmpty()

            val senderDeliveryService = sender?.carrier?.deliveryService?.serviceType

            // A manual sending service gets the automatic-sending text. Every other service gets
            // the courier text.
            val senderDeliveryServiceType =
                if (senderDeliveryService == DeliveryTypes.Manual.toDisplayName(resources)) {
                    resources.getString(R.string.it_is_going_automatically)
                } else {
                    resources.getString(R.string.info_sending_corier)
                }

            val senderEmail = sender?.email.orEmpty()
            val receiverName = "${receiver?.firstName} ${receiver?.lastName}"
            val receiverPhone = with(mapper) { receiver?.phone?.phoneNumber?.format() }.orEmpty()
            val receiverEmail = receiver?.email.orEmpty()

            // A shipment without a declared insurance value is shown as insured for 60.0
            val insuranceValue = shipment.insurance.let {
                if (it == 0.0) 60.0 else it
            }
            // A fee of exactly 0.0 shows the "free" text. Any other fee is formatted in the user's
            // currency.
            val insurancePrice = shipment.insuranceFee.let {
                if (it == 0.0) {
                    resources.getString(R.string.free)
                } else {
                    it.formatPrice(currency)
                }
            }

            // A courier service shows the address, region and note. Any other service, including a
            // missing one, shows the pick-up point name and its address.
            val senderDeliveryDetails = when (sender?.carrier?.deliveryService?.serviceType) {
                DeliveryServiceType.COURIER.code -> {
                    DeliveryDetailsDataUi(
                        address = mapper.formatFullAddress(sender?.address),
                        regionCountry = ParcelMapper.joinWithComma(sender?.address?.region, sender?.countryName),
                        note = sender?.address?.note
                    )
                }
                else -> null
            }

            val senderPickUpDetails =
                if (sender?.carrier?.deliveryService?.serviceType != DeliveryServiceType.COURIER.code) {
                    PickUpDetailsDataUi(
                        postBox = sender?.carrier?.pudoInfo?.name.orEmpty(),
                        address = mapper.formatAddressWithRegion(
                            countryName = sender?.countryName,
                            parcelAddress = sender?.address
                        )
                    )
                } else {
                    null
                }

            val receiverDeliveryDetails = when (receiver?.carrier?.deliveryService?.serviceType) {
                DeliveryServiceType.COURIER.code -> {
                    DeliveryDetailsDataUi(
                        address = mapper.formatFullAddress(receiver?.address),
                        regionCountry = ParcelMapper.joinWithComma(receiver?.address?.region, receiver?.countryName),
                        note = receiver?.address?.note
                    )
                }
                else -> null
            }

            val receiverPickUpDetails =
                if (receiver?.carrier?.deliveryService?.serviceType != DeliveryServiceType.COURIER.code) {
                    PickUpDetailsDataUi(
                        postBox = receiver?.carrier?.pudoInfo?.name.orEmpty(),
                        address = mapper.formatAddressWithRegion(
                            countryName = receiver?.countryName,
                            parcelAddress = receiver?.address
                        )
                    )
                } else {
                    null
                }

            // One content row per item. The IMEI is shown only when the first IMEI value is not
            // blank.
            val misaNor = shipment.items.map {
                MisaNorDataUi(
                    contentName = it.descriptionStandard.orEmpty(),
                    quantity = "${it.numberOfItems} ${resources.getString(R.string.standard_items)}",
                    declaredValue = it.value.formatPrice(currency),
                    shouldShowImei = !it.additionalFields.imei.firstOrNull().isNullOrBlank(),
                    imei = it.additionalFields.imei.firstOrNull().orEmpty(),
                    description = it.descriptionFree.orEmpty()
                )
            }

            val sendingDescription = mapper.getSendingTypeTitle(
                data.shipment.convertedPrice.totalPrice.formatPrice(currency),
                data.shipment
            )

            // The pick-up line is the weekday name, the day and month, and the time range. If the
            // date does not parse, the calendar keeps the current time, so today's weekday is
            // shown. Without a courier pick-up the text is "".
            val pickUpDate = sender?.courierPickup?.let { pickup ->
                val dateString = pickup.date.orEmpty()
                val dateFormat = SimpleDateFormat(DateTimeFormats.KYC_DATE_FORMAT.value, Locale.getDefault())
                val date: Date? = runCatching { dateFormat.parse(dateString) }.getOrNull()
                val calendar = Calendar.getInstance()
                date?.let { calendar.time = it }
                val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

                val dayName = when(dayOfWeek) {
                    Calendar.MONDAY -> resources.getString(R.string.monday)
                    Calendar.TUESDAY -> resources.getString(R.string.tuesday)
                    Calendar.WEDNESDAY -> resources.getString(R.string.wednesday)
                    Calendar.THURSDAY -> resources.getString(R.string.thursday)
                    Calendar.FRIDAY -> resources.getString(R.string.friday)
                    Calendar.SATURDAY -> resources.getString(R.string.saturday)
                    else -> resources.getString(R.string.sunday)
                }
                "$dayName ${pickup.date.orEmpty().formatToDayMonth()} ${pickup.timeFrom}-${pickup.timeTo}"
            }.orEmpty()

            // The taxes text comes from the price detail with the taxes type. It is "" when that
            // entry is missing or equals 0.0.
            val insurancePriceDetails = data.shipment.priceDetails.find { it.type == PriceDetailsType.TAXES.apiCodeType }

            // Passport text is the series and number joined by a space, and "" when the series is
            // empty.
            val senderPassport = if (sender?.identifyDocs?.passSeries.orEmpty().isNotEmpty())
                "${sender?.identifyDocs?.passSeries.orEmpty()} ${sender?.identifyDocs?.passNumber.orEmpty()}"
            else ""

            val receiverPassport = if (receiver?.identifyDocs?.passSeries.orEmpty().isNotEmpty())
                "${receiver?.identifyDocs?.passSeries.orEmpty()} ${receiver?.identifyDocs?.passNumber.orEmpty()}"
            else ""

            val senderBirthdayAt = sender?.identifyDocs?.birthdayAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""
            val receiverBirthdayAt = receiver?.identifyDocs?.birthdayAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""

            val senderPassPortIssuedAt = sender?.identifyDocs?.passIssuedAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""
            val receiverPassPortIssuedAt = receiver?.identifyDocs?.passIssuedAt.orEmpty().takeIf { it.isNotEmpty() } ?: ""

            val senderVatin = sender?.identifyDocs?.vatin.orEmpty().takeIf { it.isNotEmpty() } ?: ""
            val receiverVatin = receiver?.identifyDocs?.vatin.orEmpty().takeIf { it.isNotEmpty() } ?: ""

            val senderDocumentsSummary = sender?.documentsSummary?.map {
                DocumentsSummaryDataUi(
                    title = it.title,
                    value = it.value
                )
            }.orEmpty()

            val receiverDocumentsSummary = receiver?.documentsSummary?.map {
                DocumentsSummaryDataUi(
                    title = it.title,
                    value = it.value
                )
            }.orEmpty()

            val summary = SummaryDataUi(
                prireToDataUi = PrireToDataUi(
                    weight = parcelWeight,
                    dimensions = parcelDimensions
                ),
                senderDetailsDataUi = SenderReceiverDetailsDataUi(
                    fromToTitle = resources.getString(R.string.sender),
                    fromTo = senderAddress,
                    name = senderName,
                    passport = senderPassport,
                    dateOfBirth = senderBirthdayAt,
                    dateOfIssue = senderPassPortIssuedAt,
                    aadhaar = senderVatin,
                    phoneNumber = senderPhone,
                    email = senderEmail,
                    pickUpDetails = senderPickUpDetails,
                    deliveryDetails = senderDeliveryDetails,
                    pickUpDate = pickUpDate,
                    pickUpDetailsTitle = senderDeliveryServiceType,
                    documentsSummary = senderDocumentsSummary
                ),
                receiverDetailsDataUi = SenderReceiverDetailsDataUi(
                    fromToTitle = resources.getString(R.string.recipient),
                    fromTo = receiverAddress,
                    name = receiverName,
                    passport = receiverPassport,
                    dateOfBirth = receiverBirthdayAt,
                    dateOfIssue = receiverPassPortIssuedAt,
                    aadhaar = receiverVatin,
                    phoneNumber = receiverPhone,
                    email = receiverEmail,
                    pickUpDetails = receiverPickUpDetails,
                    deliveryDetails = receiverDeliveryDetails,
                    pickUpDate = "",
                    pickUpDetailsTitle = resources.getString(R.string.info_sending_corier),
                    documentsSummary = receiverDocumentsSummary
                ),
                misaNorListDataUi = misaNor,
                insuranceDataUi = InsuranceDataUi(
                    insuranceAmount = insuranceValue.formatPrice(currency),
                    insuranceFee = insurancePrice,
                    insuranceFeeTextColor = if (data.shipment.insuranceFee == 0.0) 2131034293 else 2131034228,
                    insuranceAmountTextStyle = if (data.shipment.insuranceFee == 0.0) 2131952069 else 2131951920
                ),
                taxes = if (insurancePriceDetails?.value == 0.0 || insurancePriceDetails == null) "" else insurancePriceDetails.value.formatPrice(currency),
                signatureDataUi = SignatureDataUi(
                    url = data.shipment.signature.url
                ),
                totalPrice = data.shipment.price.totalPrice.formatPrice(currency),
                parcelCoastFormattedText = sendingDescription,
                deliveryTime = data.shipment.deliveryTimeString,
                promoCode = mapper.toPromoCodeUi(data.shipment, currency)
            )

            // Only the pay-button flag in the draft is updated here. It is true unless the sending
            // type equals the Agent display name, compared case-sensitively, while
            // getShipmentDataById ignores case.
            parcelPrefs.loadParcel()?.copy(
                shouldShowPayButton = data.shipment.markers.sendingType !=
                    DeliveryTypes.Agent.toDisplayName(resourceProvider)
            )?.let {
                saveParcel(it)
            }
            return SuccessResult(summary)
        }
    }

    /**
     * Gets the taxes for a package type. A 404 is checked before success and falls back to the
     * bundled tax JSON of the sending country. The non-null assertion throws if that JSON parses
     * to null.
     */
    override suspend fun getTaxes(countryCodeFrom: String, packageTypeId: Long): ResultObject {
        val response = apiService.getTaxes(packageTypeId)
        return when {
            response.code() == 404 -> {
                // No taxes on the server: fall back to the bundled tax data of the sending country
                val data = taxesProvider.getTaxesJson(countryCodeFrom)
                SuccessResult(mapper.toTaxesUi(gson.fromJson(data, TaxesDto::class.java)!!))
            }

            response.isSuccessful -> {
                response.body()?.let { body ->
                    SuccessResult(mapper.toTaxesUi(body.data))
                } ?: ErrorResult(
                    resourceProvider.getString(R.string.global_error_message),
                    null
                )
            }

            else -> {
                responseErrorHandler.mapFailure(response)
            }
        }
    }

    /**
     * True when the user's measures code is the metric code, and also when no user or no code is
     * stored.
     */
    fun isMetricSystem(): Boolean {
        val user = prefs.getUser()
        val measure = if (user != null && user.measures != null) user.measures
        else
            Measurements.Metric.apiCode
        return measure == Measurements.Metric.apiCode
    }

    /**
     * Returns the resolved sender courier details and the sender. With a stored user, the sender's
     * empty name and email fields are filled from the profile, and a name that fails isValidName
     * is blanked and flagged. The phone always comes from the profile. Without a user, both inputs
     * come back unchanged.
     */
    fun resolveSenderDetails(
        senderDetailsPresentationData: ParcelClientEntity?,
        createParcelData: ParcelCreationEntity,
        deliveryDetailsCourierEntity: DeliveryDetailsCourierEntity?
    ): Pair<DeliveryDetailsCourierEntity?, ParcelClientEntity?> {
        val localUser = prefs.getUser()
        var courierDetailsEntity = deliveryDetailsCourierEntity
        if (localUser != null) {
            // A field already filled in the draft's sender wins over the profile, and the profile
            // is used only for empty or null fields.
            val userSenderFirstName = if (createParcelData.sender?.firstName.isNullOrEmpty())
                localUser.firstName ?: "" else createParcelData.sender?.firstName ?: ""
            val userSenderSecondName = if (createParcelData.sender?.lastName.isNullOrEmpty())
                localUser.lastName ?: "" else createParcelData.sender?.lastName ?: ""
            val userSenderEmail = if (createParcelData.sender?.email.isNullOrEmpty())
                localUser.email ?: "" else createParcelData.sender?.email ?: ""
            // A name that fails isValidName is stored as "" and sets the Latin validation message
            // flag. Example: a first name that fails the check gives firstName "" and the flag
            // true.
            val parcelClientEntity = ParcelClientEntity(
                firstName = if (userSenderFirstName.isValidName()) userSenderFirstName else "",
                lastName = if (userSenderSecondName.isValidName()) userSenderSecondName else "",
                email = userSenderEmail,
                phone = localUser.phone?.phoneNumber ?: "",
                countryIsoCode = createParcelData.selectedCountriesData.countryFromCode,
                shouldShowLatinValidationMessage = !userSenderFirstName.isValidName() || !userSenderSecondName.isValidName(),
                phoneCode = localUser.phone?.countryCode ?: ""
            )
            // An existing sender keeps its other fields and gets these values copied over it.
            // Without one, the new entity becomes the sender.
            val resolvedSender = createParcelData.sender?.copy(
                firstName = parcelClientEntity.firstName,
                lastName = parcelClientEntity.lastName,
                email = parcelClientEntity.email,
                phone = parcelClientEntity.phone,
                countryIsoCode = parcelClientEntity.countryIsoCode,
                shouldShowLatinValidationMessage = parcelClientEntity.shouldShowLatinValidationMessage,
                phoneCode = parcelClientEntity.phoneCode
            ) ?: parcelClientEntity

            // The courier address is filled from the profile only for a courier or manual sending
            // service, when the profile's postcode, country, city and region all match the draft's
            // sender side.
            if (
                (createParcelData.deliveryOptions?.sendingOption?.serviceCode == DeliveryTypes.Courier.toDisplayName(resourceProvider)
                        || createParcelData.deliveryOptions?.sendingOption?.serviceCode == DeliveryTypes.Manual.toDisplayName(resourceProvider)
                        )
                && localUser.address?.postCode == createParcelData.selectedCountriesData.countryFromZip
                && localUser.country == createParcelData.selectedCountriesData.countryFromCode
                && localUser.address?.city == createParcelData.deliveryDetailsCourierFrom?.city
                && localUser.address?.region == createParcelData.deliveryDetailsCourierFrom?.provinceStateRegion
            ) {
                courierDetailsEntity = ParcelMapper.fillCourierDetails(deliveryDetailsCourierEntity, localUser)
            }
            return Pair(courierDetailsEntity, resolvedSender)
        } else {
            return Pair(deliveryDetailsCourierEntity, senderDetailsPresentationData)
        }
    }

    /**
     * Helpers that build analytics payloads from the draft, from a shipment and the draft, or from
     * a draft and a user. A missing price gives 1.0 as the value and "" as the currency.
     */
    companion object {
        /**
         * Builds the sender-step payload. userEntity must be non-null, or the assertion throws.
         */
        private fun ParcelCreationEntity.toAnalyticEntity(userEntity: UserEntity?): ParcelCreationAnalyticEntity =
            ParcelCreationAnalyticEntity(
                value = priceEntity?.priceValue ?: 1.0,
                currency = priceEntity?.priceCurrency.orEmpty(),
                language = userEntity!!.lang.uppercase(),
                country = userEntity.country?.uppercase().orEmpty(),
                items = listOf(ParcelCreationItemsAnalyticsEntity(
                    itemName = ("${selectedCountriesData.countryFromCode.uppercase()} - ${selectedCountriesData.countryToCode.uppercase()}"),
                    itemId = "${selectedCountriesData.countryFromCode.uppercase()}_${selectedCountriesData.countryToCode.uppercase()}",
                    price = priceEntity?.priceValue ?: 1.0,
                    currency = priceEntity?.priceCurrency.orEmpty(),
                    itemCategory = selectedCountriesData.countryFromCode.uppercase(),
                    senderType = deliveryOptions?.sendingOption?.firstMileServiceCode,
                    firstMile = "${deliveryOptions?.sendingOption?.carrierName}, ${deliveryOptions?.sendingOption?.firstMileServiceName}",
                    lastMile = "${deliveryOptions?.receivingOption?.carrierName}, ${deliveryOptions?.receivingOption?.serviceName}",
                    middleMile = deliveryOptions?.sendingOption?.middleMileType.toString(),
                ))
            )

        /**
         * Builds the parcel content payload: quantity and declared value are summed over the
         * shipment's items. Example: 2 items at 10.0 give a quantity of 2 and a value of 20.0.
         * Products are listed as "description q=count". userEntity must be non-null.
         */
        private fun ShipmentDTO.toAnalyticEntity(
            parcelCreationEntity: ParcelCreationEntity,
            userEntity: UserEntity?
        ): ParcelCreationAnalyticEntity {
            var totalQuantity = 0.0
            var totalPrice = 0.0
            items.forEach {
                totalQuantity += it.numberOfItems.toDouble()
                totalPrice += it.value.times(it.numberOfItems.toDouble())
            }

            return ParcelCreationAnalyticEntity(
                value = parcelCreationEntity.priceEntity?.priceValue ?: 1.0,
                currency = parcelCreationEntity.priceEntity?.priceCurrency.orEmpty(),
                language = userEntity!!.lang.uppercase(),
                country = userEntity.country?.uppercase().orEmpty(),
                items = listOf(ParcelCreationItemsAnalyticsEntity(
                    itemName = ("${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()} - ${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}"),
                    itemId = "${parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase()}_${parcelCreationEntity.selectedCountriesData.countryToCode.uppercase()}",
                    price = parcelCreationEntity.priceEntity?.priceValue ?: 1.0,
                    currency = parcelCreationEntity.priceEntity?.priceCurrency.orEmpty(),
                    itemCategory = parcelCreationEntity.selectedCountriesData.countryFromCode.uppercase(),
                    senderType = parcelCreationEntity.deliveryOptions?.sendingOption?.firstMileServiceCode,
                    firstMile = "${parcelCreationEntity.deliveryOptions?.sendingOption?.carrierName}, ${parcelCreationEntity.deliveryOptions?.sendingOption?.firstMileServiceName}",
                    lastMile = "${parcelCreationEntity.deliveryOptions?.receivingOption?.carrierName}, ${parcelCreationEntity.deliveryOptions?.receivingOption?.serviceName}",
                    middleMile = parcelCreationEntity.deliveryOptions?.sendingOption?.middleMileType.toString(),
                    receiverType = parcelCreationEntity.deliveryOptions?.receivingOption?.serviceCode,
                    productCategory = items.joinToString { "${it.descriptionStandard} q=${it.numberOfItems}" },
                    quantity = totalQuantity.toInt(),
                    totalDeclareValue = totalPrice,
                    insuranceAmount = insurance
                ))
            )
        }

        /**
         * Builds the receiver-step payload, uppercasing with Locale.ROOT, so the country codes do
         * not change with the device language.
         */
        @JvmStatic
        fun buildAnalyticsEntity(
            entity: ParcelCreationEntity,
            user: UserEntity,
        ): ParcelCreationAnalyticEntity = ParcelCreationAnalyticEntity(
            value = entity.priceEntity?.priceValue ?: 1.0,
            currency = entity.priceEntity?.priceCurrency.orEmpty(),
            language = user.lang.uppercase(Locale.ROOT),
            country = user.country?.uppercase(Locale.ROOT).orEmpty(),
            items = listOf(
                ParcelCreationItemsAnalyticsEntity(
                    itemName = "${
                        entity.selectedCountriesData.countryFromCode.uppercase(Locale.ROOT)
                    } - ${entity.selectedCountriesData.countryToCode.uppercase(Locale.ROOT)}",
                    itemId = "${
                        entity.selectedCountriesData.countryFromCode.uppercase(Locale.ROOT)
                    }_${entity.selectedCountriesData.countryToCode.uppercase(Locale.ROOT)}",
                    price = entity.priceEntity?.priceValue ?: 1.0,
                    currency = entity.priceEntity?.priceCurrency.orEmpty(),
                    itemCategory = entity.selectedCountriesData.countryFromCode.uppercase(Locale.ROOT),
                    senderType = entity.deliveryOptions?.sendingOption?.firstMileServiceCode,
                    receiverType = entity.deliveryOptions?.receivingOption?.serviceCode,
                    firstMile =
                        "${entity.deliveryOptions?.sendingOption?.carrierName}, ${entity.deliveryOptions?.sendingOption?.firstMileServiceName}",
                    lastMile =
                        "${entity.deliveryOptions?.receivingOption?.carrierName}, ${entity.deliveryOptions?.receivingOption?.serviceName}",
                    middleMile = entity.deliveryOptions?.sendingOption?.middleMileType.toString(),
                )
            )
        )
    }
}
