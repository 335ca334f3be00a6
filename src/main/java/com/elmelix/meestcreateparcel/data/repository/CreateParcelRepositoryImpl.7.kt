package com.elmelix.meestcreateparcel.data.repository

import analytics.CompositeAnalyticsHandler
import android.text.SpannableStringBuilder
import api.ParcelApi
import com.elmelix.meestcore.common.utils.ResourceProvider
import com.elmelix.meestcore.common.utils.analytics.AnalyticEvents
import com.elmelix.meestcore.common.utils.analytics.ParcelCreationAnalyticEntity
import com.elmelix.meestcore.data.network.model.AdditionalInfoType
import com.elmelix.meestcore.data.network.model.MessageBusDto
import com.elmelix.meestcore.data.network.model.MessageBussType
import com.elmelix.meestcore.domain.model.AlertInfo
import com.elmelix.meestcore.domain.model.callCourier.CallCourierTransitionModel
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.DeliveryOptionsEntity
import com.elmelix.meestcreateparcel.data.local.model.DraftParcelParamsEntity
import com.elmelix.meestcreateparcel.data.local.model.MisaNorTypeModel
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.StateDataEntity
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepsDataDTO
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep
import com.elmelix.meestcreateparcel.domain.model.serverDriven.ContentElementType
import com.elmelix.meestcreateparcel.domain.model.serverDriven.InsuranceStepRulesElementName
import com.elmelix.meestcreateparcel.domain.model.serverDriven.ParcelStepRulesElementType
import com.elmelix.meestcreateparcel.domain.model.serverDriven.TaxRulesElementType
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import com.elmelix.meestcreateparcel.domain.model.taxes.ShipmentTaxInfoUIModel
import config.AppConfig
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao
import app.di3.GoodsRequestMapper
import javax.inject.Inject
import app.locale.LocaleManager
import mapper.CountryMapper
import app.di3.ParcelMapper
import repository.ParcelRepository
import app.resources.ResourceWrapper
import app.network.api.CoreApiService
import app.domain3.LocalPrefsStore

class CreateParcelRepositoryImpl @Inject constructor(
    private val remoteApi: ParcelApi,
    private val localDataSource: CoreApiService,
    private val userSession: LocalPrefsStore,
    private val cacheSource: ShipmentDirectionsDao,
    private val mapper: ParcelMapper,
    private val countryResources: ResourceWrapper,
    private val deliveryMapper: CountryMapper,
    private val resourceProvider: ResourceProvider,
    private val goodsRequestMapper: GoodsRequestMapper,
    private val appConfig: AppConfig,
    private val analyticsTracker: CompositeAnalyticsHandler,
    private val cacheStore: LocaleManager
): ParcelRepository {

    private suspend fun updateCurrentParcelModelAndSaveIt(
        dto: ParcelStepsDataDTO,
        parcel: ParcelCreationEntity,
        transition: CallCourierTransitionModel?,
        steps: List<MessageBusDto>,
        currentStep: NavigationStep? = null,
        nextStep: NavigationStep? = null,

        ) {
        // Stays null unless a reprice message is in the steps and the shipment refetch succeeds;
        // later, null means the parcel's previous delivery options are kept.
        var deliveryOptionsEntity: DeliveryOptionsEntity? = null
        val parcelCheckboxesList = parcel.parcelCheckboxesList
        var stateData = parcel.stateDataEntity
        var shouldShowCustomsAndDutyButton:Boolean = parcel.shouldShowCustomsAndDutyButton
        // The function requires existing delivery options; it throws IllegalStateException here,
        // before any network call or alert is written, if they are missing.
        checkNotNull(parcel.deliveryOptions)

        // The customs and duty button flag is recomputed only on the parcel content step; on any
        // other step the previous parcel's value carries over.
        if(dto.navigation.current.name == NavigationStep.PARCEL_CONTENT.apiName){
            shouldShowCustomsAndDutyButton = dto.navigation.current.elements.any { it.name.equals(ParcelStepRulesElementType.TAXES.apiCode) }
        }

        for (messageBusDto in steps) {
            // Either reprice direction triggers a refetch of the shipment's delivery options.
            // Several reprice messages in one batch each refetch, and the last successful body
            // wins.
            if (messageBusDto.type == MessageBussType.REPRICE_DECREASE.type || messageBusDto.type == MessageBussType.REPRICE_INCREASE.type) {
                // Throws if the parcel has no shipment id. A failed response or empty body leaves
                // deliveryOptionsEntity unchanged instead of failing.
                val shipmentDataById = remoteApi.getShipmentDataById(parcel.shipmentId!!)
                if (shipmentDataById.isSuccessful) {
                    shipmentDataById.body()?.data?.let { deliveryOptionsDto ->
                            deliveryOptionsEntity = mapper.toSelectedDeliveryOptions(
                                deliveryOptionsDto = deliveryOptionsDto,
                                currencyType = getUserCurrency(),
                                shipmentId = parcel.shipmentId,
                                countryFrom = parcel.selectedCountriesData.countryFrom,
                                countryTo = parcel.selectedCountriesData.countryTo,
                            )
                    }
                }
            }
            // This check is on subtype, not type, so it can fire for the same message as the other
            // branches.
            if (messageBusDto.subtype == MessageBussType.PROMOCODE_DELETED.subType) {
                userSession.addAlerts(
                    AlertInfo(
                        shipmentId = parcel.shipmentId,
                        title = messageBusDto.message,
                        showOn = AlertInfo.ShowOn.SUMMARY
                    )
                )
            }
            if (messageBusDto.type == MessageBussType.MESSAGE.type) {
                // A title or description missing from additionalInformation stays an empty string.
                // If a key repeats, the last value wins.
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
                    desc = alertInfoDesc
                )
                // Each MESSAGE entry adds its own alert, and the user data is written once per
                // such message, inside the loop.
                userSession.addAlerts(alert)
                writeUserData()
            }
        }

        val currencyType = getUserCurrency()
        val isMetricSystem = isMetricSystem()

        val availableCountriesList = userSession.getAvailableCountries()

        // Refetched delivery options replace the parcel's own only when the reprice refetch
        // succeeded.
        var deliveryOptions = if (deliveryOptionsEntity == null) parcel.deliveryOptions!! else deliveryOptionsEntity!!
        // The flag is true exactly when delivery options were refreshed by a reprice message
        // during this call.
        var containsUserPromoSticker = if (deliveryOptionsEntity == null) false else true
        val shouldAutocompleteReceiverPostalCode = parcel.shouldAutocompleteReceiverZip

        val shipmentDTO = dto.shipment
        val senderDTO = shipmentDTO.sender
        val senderAddressUi = senderDTO?.address
        val receiverDTO = shipmentDTO.receiver
        val receiverAddressUi = receiverDTO?.address
        var senderAdditionalFieldsRule = parcel.senderAdditionalFieldsRule
        var receiverAdditionalFieldsRule = parcel.receiverAdditionalFieldsRule

        if (dto.navigation.current.name == NavigationStep.SENDER_COURIER.apiName) {
            val localRule = dto.navigation.current.elements.find {
                it.name == ParcelStepRulesElementType.COURIER_ADDITIONAL_FIELDS.apiCode
            }
            // On a courier step without a COURIER_ADDITIONAL_FIELDS element, the rule falls back
            // to SHOW rather than keeping the old rule.
            senderAdditionalFieldsRule = localRule?.type ?: AdditionalFieldsRule.SHOW.apiCode
        }
        if (dto.navigation.current.name == NavigationStep.RECEIVER_COURIER.apiName) {
            val localRule = dto.navigation.current.elements.find {
                it.name == ParcelStepRulesElementType.COURIER_ADDITIONAL_FIELDS.apiCode
            }
            // Same fallback as the sender side: a missing element means SHOW.
            receiverAdditionalFieldsRule = localRule?.type ?: AdditionalFieldsRule.SHOW.apiCode
        }

        // State fields start from the parcel's stored state data and are overwritten only where
        // the step response provides values.
        var statesFromList =  stateData?.statesFromList
        var statesToList = stateData?.statesToList
        var stateFromInputType = stateData?.stateFromInputType
        var stateToInputType = stateData?.stateToInputType
        var stateFromTitle = stateData?.stateFromTitle
        var stateToTitle = stateData?.stateToTitle
        var stateFromPlaceholder = stateData?.stateFromPlaceholder
        var stateToPlaceholder = stateData?.stateToPlaceholder

        // A mutable copy, so the parcel's own rules list is never changed in place.
        val insuranceBlockRulesList = parcel.insuranceBlockRulesList.toMutableList()

        val priceEntity = mapper.toPriceEntity(shipmentDTO, currencyType)

        var shipmentTaxInfoUIModel:ShipmentTaxInfoUIModel? = null
        var parcelTypeCodeUI:MisaNorTypeModel? = null
        if(currentStep !=null){
            when(currentStep){
                NavigationStep.SENDER_COURIER,
                NavigationStep.SENDER_PUDO,
                NavigationStep.SENDER_CONCIERGE -> {
                    // A null state list from the response keeps the previous list; an empty list
                    // replaces it.
                    statesFromList = mapper.toStateList(dto) ?: statesFromList
                    val stateElement = mapper.findStepElement(ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode, dto)
                    stateElement?.let {
                        it.type?.let { stateType -> stateFromInputType = stateType }
                        // If the state element exists but has no behavior, title and placeholder
                        // become null; default strings are substituted when the model is built.
                        stateFromTitle = it.behavior?.title
                        stateFromPlaceholder = it.behavior?.placeholder
                    }

                }
                NavigationStep.RECEIVER_COURIER -> {
                    statesToList = mapper.toStateList(dto) ?: statesToList
                    val stateElement = mapper.findStepElement(ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode, dto)

                    stateElement?.let {
                        it.type?.let { stateType -> stateToInputType = stateType }
                        stateToTitle = it.behavior?.title
                        stateToPlaceholder = it.behavior?.placeholder
                    }

                }
                NavigationStep.PARCEL_CONTENT ->{
                    val insuranceElement = mapper.findStepElement(ParcelStepRulesElementType.INSURANCE.apiCode, dto)
                    insuranceElement?.let {
                        // The list is rebuilt only when the response has an insurance element.
                        // Index 0 holds the block's view rule, defaulting to EDITABLE. An optional
                        // second entry holds the non-compensated items rule.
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
                    val elementTaxes = mapper.findStepElement(ParcelStepRulesElementType.TAXES.apiCode, dto)
                    elementTaxes?.let { taxesElement->
                        if(taxesElement.type == TaxRulesElementType.TAX_LINK.apiCode){
                            // Only one link range is tracked. If several LINK items appear, the
                            // last one's position and link win. With no LINK item both positions
                            // stay 0.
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
                                        // The start offset is taken before appending and the end
                                        // after, so the range covers exactly the link text. For
                                        // example, with "Pay " then a "taxes" link, the range is 4
                                        // to 9.
                                        postionStart = builder.length
                                        builder.append(taxItem.content)
                                        postionEnd = builder.length
                                        linkTitle = taxItem.link
                                    }
                            }
                            shipmentTaxInfoUIModel = ShipmentTaxInfoUIModel(
                                taxInfoTxt = builder,
                                taxInfoLink = linkTitle,
                                taxStartLinkPosition = postionStart,
                                taxEndLinkPosition = postionEnd
                            )

                        }
                        else if (taxesElement.type == TaxRulesElementType.SHOW_TAXES.apiCode){
                            // If SHOW_TAXES has no BUTTON content, the tax info stays null, and
                            // the parcel's previous taxInfo is used below.
                            taxesElement.content.find { taxItem->
                                taxItem
                                    .type == ContentElementType.BUTTON.apiCode
                            }?.let { taxItem->
                                shipmentTaxInfoUIModel = ShipmentTaxInfoUIModel(
                                    taxInfoLink = taxItem.link,
                                    taxInfoBtnShow = true,
                                    customBtnTitle = taxItem.content
                                )
                            }
                        }
                        else{
                            // Any other tax rule type shows the button with the computed taxes
                            // price.
                            shipmentTaxInfoUIModel = ShipmentTaxInfoUIModel(
                                taxInfoBtnShow = true,
                                taxPrice = priceEntity.taxesPrice
                            )
                        }

                    }

                    // The element is matched by its type here, unlike the other lookups, which
                    // match by name.
                    dto.navigation.current.elements.find { it.type == ParcelStepRulesElementType.EXTENDED_DOCUMENT.apiCode }?.let {
                        val hsCode = it.content.find { contentItem -> contentItem.type == ContentElementType.HS_CODE.apiCode }?.content ?: ""
                        val parcelTypeCodelesc = it.content.find { contentItem -> contentItem.type == ContentElementType.TEXT.apiCode }?.content ?: ""
                        parcelTypeCodeUI = MisaNorTypeModel(showMisaNorTypeCode = true, hsCodeName = hsCode, shortDesc = parcelTypeCodelesc)
                    }

                }
                else -> Unit
            }
        }
        else{
            // With no current step given, only sender-side states are refreshed. A missing title
            // falls back to the unknown-text string right away.
            statesFromList = mapper.toStateList(dto) ?: statesFromList
            val stateElement = mapper.findStepElement(ParcelStepRulesElementType.ADMINISTRATIVE_STATE.apiCode, dto)
            stateElement?.let {
                it.type?.let { stateType -> stateFromInputType = stateType }
                stateFromTitle = it.behavior?.title ?: resourceProvider.getString(R.string.exception_unknown_text)
                stateFromPlaceholder = it.behavior?.placeholder
            }
        }

        val signatureStep = dto.navigation.current.name == NavigationStep.SUMMARY.apiName
        // Signature visibility is recomputed only on the summary step; elsewhere the previous
        // value is kept.
        val isSignatureRequred = if(signatureStep) dto.navigation.current.elements.any { it.name?.equals(ParcelStepRulesElementType.SIGNATURE.apiCode, ignoreCase = true) == true }
                                 else parcel.shouldShowSignature
        val actionLabel = if(signatureStep) {
            val isPriceRequired = dto.navigation.current.elements.find { it.name?.equals(ParcelStepRulesElementType.ACTION_PAY_PARCEL.apiCode, ignoreCase = true) == true }
            // The pay label includes the total price, for example "Pay (12.50)". Without the pay
            // action element, the summary label is used instead.
            if(isPriceRequired!=null) resourceProvider.getString(R.string.pay_parcel_btn_txt) + " (${shipmentDTO.price.totalPrice})"
            else resourceProvider.getString(R.string.summary_btn_txt)
        }
        else resourceProvider.getString(R.string.next_button_btn_txt)

        val updatedModel = ParcelCreationEntity(
            selectedCountriesData = mapper.toCountriesInfoEntity(shipmentDTO),
            parcelDimens = mapper.toParcelDimens(shipmentDTO),
            priceEntity = priceEntity,
            trackingNumber = shipmentDTO.trackingNumber,
            shipmentId = shipmentDTO.id,
            deliveryOptions = deliveryOptions,
            receiver = mapper.toClientEntity(receiverDTO),
            sender = mapper.toClientEntity(senderDTO),
            deliveryDetailsCourierFrom = mapper.toCourierDetails(
                senderDTO,
                senderAddressUi,
                availableCountriesList
            ),
            deliveryDetailsCourierTo = mapper.toCourierDetails(
                receiverDTO,
                receiverAddressUi,
                availableCountriesList
            ),
            deliveryDetailsPudoFrom = senderDTO?.carrier?.pudoInfo?.let {
                // An empty countryPart is passed for both PUDO directions.
                mapper.toPudoUi(
                    it,
                    isMetricSystem = isMetricSystem,
                    countryPart = ""
                )
            },
            deliveryDetailsPudoTo = receiverDTO?.carrier?.pudoInfo?.let {
                mapper.toPudoUi(
                    it,
                    isMetricSystem = isMetricSystem,
                    countryPart = ""
                )
            },
            insurance = shipmentDTO.insurance,
            insuranceFee = shipmentDTO.insuranceFee,
            discount = if (shipmentDTO.promoCodes.isNotEmpty()) shipmentDTO.promoCodes.first().discount else 0.0,
            items = shipmentDTO.items.map {
                mapper.toGoodsData(it, currencyType, shipmentDTO.id, parcelTypeCodeUI?.hsCode)
            },
            signatureData = SignatureDataUi(shipmentDTO.signature.url),
            middleMileId = shipmentDTO.middleMileId,
            status = shipmentDTO.status,
            isSendingTypeAgent = !shipmentDTO.markers.sendingType.equals(DeliveryTypes.toDisplayName(deliveryType = DeliveryTypes.Agent, resourceProvider = resourceProvider)),
            shouldShowCustomsAndDutyButton = shouldShowCustomsAndDutyButton,
            actionBtnTxt = actionLabel,
            senderAdditionalFieldsRule = senderAdditionalFieldsRule,
            receiverAdditionalFieldsRule = receiverAdditionalFieldsRule,
            hasSelectedDeliveryOptions = containsUserPromoSticker,
            shouldAutocompleteReceiverZip = shouldAutocompleteReceiverPostalCode,
            isParcelFromUserSavedParcel = null,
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
            misaNorData = parcelTypeCodeUI
        )

        // An empty sender from the server keeps the sender the user already entered
        val senderDetails = if (updatedModel.sender?.isUserEmpty == true) parcel.sender else updatedModel.sender

        // The courier "from" details are merged with the resolved sender, so the details match the
        // sender actually kept.
        var userDataModelUI = mergeFromCourierDetails(
            updatedModel,
            resolveSenderDetails(senderDetails, parcel, parcel.deliveryDetailsCourierFrom).first)

        val isSendingCourier = updatedModel.deliveryOptions?.sendingOption?.serviceCode.equals(
            DeliveryTypes.toDisplayName(deliveryType = DeliveryTypes.Courier, resourceProvider = resourceProvider))

        val courierPickUpDataUI: CourierPickUpDataUI? =
            if (isSendingCourier)
                // A courier pickup transition overrides only the date and time fields of the
                // existing pickup data. If neither model has pickup data, the result stays null.
                if (transition != null ) {
                    val courierPickUpData = updatedModel.courierPickUpDataUi ?: parcel.courierPickUpDataUi
                    courierPickUpData?.copy(
                        pickUpDate = transition.date ?: "",
                        timeFrom = transition.timeFrom ?: "",
                        timeTo = transition.timeTo ?: "",
                        fullCallCourierDate = transition.fullDateUi ?: ""
                    )
                }
                else {
                    val parcelDataParcel = updatedModel.courierPickUpDataUi
                    val defaultData = parcel.courierPickUpDataUi
                    // The new pickup data is taken only when it has full slots and filled defaults
                    // while the old data has neither. Otherwise the old data is kept.
                    if(parcelDataParcel?.isFullSlots == true && parcelDataParcel.isDefaultDataFilled  &&
                        defaultData != null && !defaultData.isFullSlots && !defaultData.isDefaultDataFilled){
                        updatedModel.courierPickUpDataUi
                    }
                    else parcel.courierPickUpDataUi
                }
            else null

        val deliveryDetailsCourierUI = fillCourierDetails(updatedModel, updatedModel.deliveryDetailsCourierFrom)
        // Receiver courier details without a zip code fall back to the previous parcel's details.
        val deliveryDetailsCourierTo = updatedModel.deliveryDetailsCourierTo?.takeIf {
            it.containsZip()
        } ?: parcel.deliveryDetailsCourierTo

        // A price without delivery time borrows time, title and icon from the previous price; null
        // stays null.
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
        // Missing sending or receiving options become empty strings in the draft parameters.
        val draftParcelParamsEntity = DraftParcelParamsEntity(rateSchemaId = deliveryOptions.sendingOption?.rateSchemaId
            ?: "",
            serviceType = deliveryOptions.sendingOption?.middleMileType ?: "",
            carrierCode = deliveryOptions.receivingOption?.carrierCode ?: "",
            serviceCode = deliveryOptions.receivingOption?.serviceCode ?: ""
        )
        // These are not present in the step response, so they are carried over unchanged from the
        // previous parcel.
        val shouldShowZipTo = parcel.shouldShowZipTo
        val agentSettings = parcel.agentSettings
        val zipCodeFromTitleKey = parcel.zipCodeFromTitleKey
        val zipCodeToTitleKey = parcel.zipCodeToTitleKey

        // Delivery time and title are then overwritten from the response's deliveryTimeTitleDto.
        // The icon falls back to 0 here, unlike the truck drawable used above.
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
            draftParcelParams = draftParcelParamsEntity,
            sender = senderDetails,
            deliveryDetailsCourierFrom = userDataModelUI,
            deliveryDetailsCourierTo = deliveryDetailsCourierTo,
            courierPickUpDataUi = courierPickUpDataUI,
            parcelCheckboxesList = parcelCheckboxesList,
            shouldShowZipTo = shouldShowZipTo,
            agentSettings = agentSettings,
            zipCodeFromTitleKey = zipCodeFromTitleKey,
            zipCodeToTitleKey = zipCodeToTitleKey,
            senderDeliveryDetails = deliveryDetailsCourierUI,
            deliveryTimeTypeKey = parcel.deliveryTimeTypeKey
        )
        nextStep?.let {
            // Analytics fire only when a next step is given and user data exists; only sender,
            // receiver and parcel content steps are tracked.
            userSession.getUserData()?.let { userData ->
                val screenName:String?
                val entity:ParcelCreationAnalyticEntity?
                when(nextStep){
                    NavigationStep.SENDER_PUDO,NavigationStep.SENDER_COURIER,NavigationStep.SENDER_CONCIERGE -> {
                        entity = toAnalyticEntity(currentParcel, userData)
                        screenName = AnalyticEvents.SenderDetails.event
                    }
                    NavigationStep.RECEIVER_PUDO, NavigationStep.RECEIVER_COURIER -> {
                        entity = buildAnalyticsEntity(currentParcel, userData)
                        screenName = AnalyticEvents.ReceiverDetails.event
                    }
                    NavigationStep.PARCEL_CONTENT -> {
                        entity = toAnalyticEntityWithShipment(dto.shipment, currentParcel, userData)
                        screenName = AnalyticEvents.MisaNor.event
                    }
                    else -> {
                        entity = null
                        screenName = null
                    }
                }
                entity?.let {
                    screenName?.let { screenName ->
                        analyticsTracker.track(it, screenName)
                    }
                }
            }
        }
        // Saving happens after analytics, so the analytics entity is built from the same
        // currentParcel that gets persisted.
        saveParcel(currentParcel)
    }

}
