/*
 * Adapts an upstream flow by converting each value before passing it to the wrapped downstream
 * collector, with the conversion fixed per instance by caseIndex. One path turns a last-mile
 * delivery option into a label string. The other turns a stored parcel-creation entity into
 * courier form data, taking the zip and state texts from the view model's resource provider. That
 * second path also shares state with the view model: it reads and then clears
 * isAddressAutocompleteEnabled and hands over the stored zip code, so each entity emission changes
 * what the next one sees.
 */
package app.receiverdetails

import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryTypes
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.toDisplayName
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.presentation.scene.fragment.receiverDetails.ReceiverDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

// caseIndex 0 maps a last mile to its carrier text, any other value maps a parcel to its delivery details
class ReceiverDetailsFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: ReceiverDetailsViewModel,
    private val caseIndex: Int
) : FlowCollector<Any?> {
    /**
     * Values are cast with as, so a value of the wrong type for this instance's case, or a null,
     * throws ClassCastException instead of being skipped.
     */
    override suspend fun emit(value: Any?) {
        when (this.caseIndex) {
            0 -> {
                val lastMile = value as DeliveryMiles.LastMileUi
                // The agent type is matched against the Courier display name as rendered by the
                // same resource provider, so the comparison follows the current language strings
                // rather than an enum value.
                downstream.emit(
                    if (lastMile.agentType == DeliveryTypes.toDisplayName(DeliveryTypes.Courier, viewModel.resourceProvider)) {
                        viewModel.resourceProvider.getString(R.string.wymag)
                    } else {
                        // Any non-courier agent gets the formatted text with its carrier name
                        // filled in.
                        viewModel.resourceProvider.getFormattedString(R.string.wybierz_dok_adnie, lastMile.carrierName)
                    }
                )
            }
            else -> {
                val entity = value as ParcelCreationEntity
                // A null receiver, a null first name or an empty first name all give false.
                val isReceiverNotNullAndDataNotEmpty = entity.receiver?.firstName?.isNotEmpty() == true
                // Used for isManualAddress only when the autocomplete flag is off, since with the
                // flag on this value would always be true.
                val isAutofillData = isReceiverNotNullAndDataNotEmpty || entity.shouldAutocompleteReceiverZip || viewModel.isAddressAutocompleteEnabled
                val stateDataEntity = entity.stateDataEntity
                val isStateToInputSelect = stateDataEntity?.stateToInputType.equals(ViewRulesType.INPUT_SELECT.apiCode, ignoreCase = true)
                // The same key test decides both texts: a ZIP_NAME key picks one pair of resources
                // and any other key picks the other pair. uiData ends up as the zip field title
                // and uiTitle as its warning text.
                val uiData = if (entity.zipCodeToTitleKey.equals(CountryZipTitleRuleType.ZIP_NAME.apiCode, ignoreCase = true)) viewModel.resourceProvider.getString(
                    R.string.pocztowy)
                else viewModel.resourceProvider.getString(R.string.kod_pocztowy)
                val uiTitle = if (entity.zipCodeToTitleKey.equals(CountryZipTitleRuleType.ZIP_NAME.apiCode, ignoreCase = true)) viewModel.resourceProvider.getString(
                    R.string.wprowad_pocztowy)
                else viewModel.resourceProvider.getString(R.string.wprowad_kod_pocztowy)


                var stateName = ""
                // A select-type state field shows the name of the list entry whose first state
                // code, or whose name (below), matches the stored region, ignoring case; an empty list, empty region or no
                // match gives an empty name. A free-text field shows the stored region as is.
                if (isStateToInputSelect && !stateDataEntity?.statesToList.isNullOrEmpty() && entity.deliveryDetailsCourierTo?.provinceStateRegion?.isNotEmpty() == true) {
                    // An entry with an empty code list has no first code, so it never matches the
                    // non-empty region checked above.
                    stateName =
                        stateDataEntity?.statesToList?.find { it.stateCodes.firstOrNull().equals(entity.deliveryDetailsCourierTo?.provinceStateRegion, ignoreCase = true) }?.stateName.orEmpty()

                } else if (isStateToInputSelect.not()){
                    stateName = entity.deliveryDetailsCourierTo?.provinceStateRegion.orEmpty()
                } else {
                    // Reached for a select field whose list or stored region is empty.
                    stateName = ""
                }
                // A region picked from the list is stored by its name, not a code.
                if (isStateToInputSelect) stateDataEntity?.statesToList?.find { it.stateName.equals(entity.deliveryDetailsCourierTo?.provinceStateRegion, ignoreCase = true) }
                    ?.let { stateName = it.stateName }

                // Goes through the private helper below, which maps these parameter names onto the
                // model's own fields. Each state text falls back to its resource string when the
                // state data or that field is null.
                val uiDataEntity = DeliveryDetailsDataUI(
                    emoji = entity.deliveryDetailsCourierTo?.countryEmoji.orEmpty(),
                    countryName = entity.deliveryDetailsCourierTo?.country.orEmpty(),
                    countryCode = entity.deliveryDetailsCourierTo?.countryCode.orEmpty(),
                    stateProvinceRegion = stateName,
                    postalCode = entity.deliveryDetailsCourierTo?.city.orEmpty(),
                    zipCode = entity.deliveryDetailsCourierTo?.zipCode.orEmpty(),
                    fullStreet = entity.deliveryDetailsCourierTo?.fullStreet.orEmpty(),
                    street = entity.deliveryDetailsCourierTo?.street.orEmpty(),
                    address = entity.deliveryDetailsCourierTo?.building.orEmpty(),
                    flatNo = entity.deliveryDetailsCourierTo?.apartment.orEmpty(),
                    audience = entity.receiverAdditionalFieldsRule,
                    uiTitle = uiTitle,
                    uiData = uiData,
                    isManualAddress = if (viewModel.isAddressAutocompleteEnabled) {
                        (entity.shouldAutocompleteReceiverZip)
                    }
                    else {
                        // Example: with the flag off, receiver first name "Ann" and
                        // shouldAutocompleteReceiverZip false, this gives true. With the flag on,
                        // the same entity gives false, since only shouldAutocompleteReceiverZip
                        // counts then.
                        isAutofillData
                    },
                    isStateToInputTypeRule = isStateToInputSelect,
                    stateToTitle = stateDataEntity?.stateToTitle ?: viewModel.resourceProvider.getString(R.string.wojew_dztwo_region),
                    stateToPlaceholder = stateDataEntity?.stateToPlaceholder ?: viewModel.resourceProvider.getString(R.string.wybierz_wojew_dztwo_region)
                )

                // Cleared only after the form data has read it, so it affects this one emission;
                // later entities fall back to the isAutofillData rule.
                viewModel.isAddressAutocompleteEnabled = false
                // The zip code, possibly null, reaches the view model before the form data is
                // emitted downstream.
                viewModel.updateZipCode(entity.deliveryDetailsCourierTo?.zipCode)
                downstream.emit(uiDataEntity)
            }
        }
    }

    /**
     * Builds the courier form data of the receiver step under the names its flow mapper uses:
     * postalCode is the city, zipCode the post code, address the building, flatNo the apartment,
     * audience the additional-fields rule, uiData the zip field title and uiTitle its hint, and
     * isManualAddress whether the stored zip is filled in.
     */
    private fun DeliveryDetailsDataUI(
        emoji: String,
        countryName: String,
        countryCode: String,
        stateProvinceRegion: String,
        postalCode: String,
        zipCode: String,
        fullStreet: String,
        street: String,
        address: String,
        flatNo: String,
        audience: String,
        uiTitle: String,
        uiData: String,
        isManualAddress: Boolean,
        isStateToInputTypeRule: Boolean,
        stateToTitle: String,
        stateToPlaceholder: String
    ): DeliveryDetailsDataUI = DeliveryDetailsDataUI(
        emojiFlag = emoji,
        country = countryName,
        countryCode = countryCode,
        region = stateProvinceRegion,
        city = postalCode,
        postCode = zipCode,
        fullAddress = fullStreet,
        street = street,
        building = address,
        apartment = flatNo,
        courierAdditionalFlag = audience,
        zipTitle = uiData,
        zipWarningText = uiTitle,
        shouldAutocompleteZip = isManualAddress,
        isSelectableState = isStateToInputTypeRule,
        stateTitle = stateToTitle,
        statePlaceholder = stateToPlaceholder
    )
}
