/*
 * Holds the full state of one parcel being created in a single data class: countries, dimensions,
 * sender and receiver details, pickup points, delivery options, insurance, goods, taxes and
 * display flags. Gson serializes it by field name. Most fields default to null, empty, zero or a
 * rule code, so a new instance needs only the countries, dimensions, insurance amount and middle
 * mile id. The other fields fill in as the flow goes on, through copy() for val fields or by
 * direct assignment for var fields.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.elmelix.meestcore.domain.model.country.AdditionalFieldsRule
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.settings.DeliveryTimeType
import com.elmelix.meestcreateparcel.domain.model.summary.CollectedCheckbox
import com.elmelix.meestcreateparcel.domain.model.summary.SignatureDataUi
import com.elmelix.meestcreateparcel.domain.model.taxes.ShipmentTaxInfoUIModel

@Keep
data class ParcelCreationEntity(
    val selectedCountriesData: CountriesInfoEntity,
    val dimens: ParcelDimensEntity,
    val priceEntity: PriceEntity? = null,
    val trackNumber: String? = null,
    val shipmentId: Long? = null,
    val deliveryOptions: DeliveryOptionsEntity? = null,
    var draftParcelParamsEntity: DraftParcelParamsEntity? = null,
    val receiver: ParcelClientEntity? = null,
    val sender: ParcelClientEntity? = null,
    val deliveryDetailsCourierFrom: DeliveryDetailsCourierEntity? = null,
    val deliveryDetailsCourierTo: DeliveryDetailsCourierEntity? = null,
    val senderPudo: PudoUI? = null,
    val receiverPudo: PudoUI? = null,
    val senderPudoFilter: ParcelFilterEntity? = null,
    val receiverPudoFilter: ParcelFilterEntity? = null,
    val insurance: Double,
    val insuranceFee: Double = 0.0,
    val discount: Double = 0.0,
    @SerializedName("parcelGoods")
    val parcelGoods: List<GoodsDataUI> = emptyList(),
    val courierPickUpDataUi: CourierPickUpDataUI? = null,
    val signature: SignatureDataUi? = null,
    val middleMileId: Long,
    val status: String? = null,
    val parcelCheckboxesList: Map<String, CollectedCheckbox>? = null,
    val shouldShowPayButton: Boolean = true,
    val shouldShowCustomsAndDutyButton: Boolean = false,
    var shouldShowZipTo: Boolean = true,
    var agentSettings: String = "",
    var zipCodeFromTitleKey: String = "",
    var zipCodeToTitleKey: String = "",
    val parcelPayButtonText: String = "",
    val senderAdditionalFieldsRule: String = AdditionalFieldsRule.SHOW.apiCode,
    val receiverAdditionalFieldsRule: String = AdditionalFieldsRule.SHOW.apiCode,
    val deliveryTimeTypeKey: String = DeliveryTimeType.STATIC.apiCode,
    var shouldRefreshDeliveryOptions: Boolean = false,
    var shouldAutocompleteReceiverZip: Boolean = false,
    var taxesUrl: String? = null,
    var senderHomeAddress: DeliveryDetailsCourierEntity? = null,
    var stateDataEntity: StateDataEntity? = null,
    var insuranceBlockRules: String = ViewRulesType.EDITABLE.apiCode,
    var insuranceBlockRulesList: List<String> = listOf(ViewRulesType.EDITABLE.apiCode),
    var shouldShowSignature: Boolean = true,
    var taxInfo: ShipmentTaxInfoUIModel? = null,
    var totalDeclaredValue: Double = 0.0,
    var insuranceMode: String = "",
    var misaNorTypeModel: MisaNorTypeModel? = null,
) {
    companion object {
        /**
         * Private, so only code inside this class can read it; the insurance constructor parameter
         * has no default and does not take this value.
         */
        private const val DEFAULT_INSURANCE = 60.0
    }
}
