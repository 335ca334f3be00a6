/*
 * Two Flow extension mappers turn the stored parcel-creation entity into a DeliveryDetailsDataUI
 * for the sender-details screen, one item out for each item in. The first reads the address from
 * deliveryDetailsCourierFrom, and the second reads it from senderHomeAddress. Otherwise both build
 * the same model. The selectable-state flag comes from the state entity's input type, and the zip
 * title and warning strings are chosen by the zip title key. The region is resolved through the
 * view model's resolveStateName. Missing address parts become empty strings.
 */
package app.createparcel.senderdetails

import com.elmelix.meestcore.domain.model.CountryZipTitleRuleType
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.deliveryDetails.DeliveryDetailsDataUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.SenderDetailsFragmentViewModel as SenderDetailsViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Only the first element of each pair is used; the second is ignored. The state counts as dynamic
 * only when the stored input type equals the INPUT_SELECT api code; a missing state entity gives a
 * null input type, which is unequal to any non-null code.
 */
fun Flow<Pair<ParcelCreationEntity, *>>.mapToDeliveryDetailsData(
    viewModel: SenderDetailsViewModel
): Flow<DeliveryDetailsDataUI> = map { (parcelCreationEntity, _) ->
    val isDynamicState =
        parcelCreationEntity.stateDataEntity?.stateFromInputType.equals(ViewRulesType.INPUT_SELECT.apiCode)
    // Choosing by the zip title key keeps the field's title and warning in step, so a country
    // using the ZIP_NAME rule gets the special-case pair of strings.
    val isZipCodeCountrySpecialCase =
        parcelCreationEntity.zipCodeFromTitleKey.equals(CountryZipTitleRuleType.ZIP_NAME.apiCode)
    // The pair is destructured as (title, warning): index feeds zipTitle and
    // postMatchPhysicalAddress feeds zipWarningText.
    val (index, postMatchPhysicalAddress) = if (isZipCodeCountrySpecialCase) {
        Pair(
            viewModel.resourceProvider.getString(R.string.title_hint_zip_code),
            viewModel.resourceProvider.getString(R.string.person_details_enter_zip_code_special_case)
        )
    } else {
        Pair(
            viewModel.resourceProvider.getString(R.string.title_hint_zip),
            viewModel.resourceProvider.getString(R.string.person_details_enter_zip_code)
        )
    }
    // This address is nullable as a whole, so every field below reads through it with a safe call
    // and falls back to an empty string.
    val deliveryDetailsCourierFrom = parcelCreationEntity.deliveryDetailsCourierFrom
    // The region stays a stored id until resolveStateName turns it into a name, using the stored
    // state list when the state is dynamic. The state title and placeholder use server-sent text
    // when present and local resource strings otherwise.
    DeliveryDetailsDataUI(
        emojiFlag = deliveryDetailsCourierFrom?.countryEmoji.orEmpty(),
        country = deliveryDetailsCourierFrom?.country.orEmpty(),
        countryCode = deliveryDetailsCourierFrom?.countryCode.orEmpty(),
        region = viewModel.resolveStateName(
            stateId = deliveryDetailsCourierFrom?.provinceStateRegion,
            stateList = parcelCreationEntity.stateDataEntity?.statesFromList,
            isDynamic = isDynamicState
        ),
        city = deliveryDetailsCourierFrom?.city.orEmpty(),
        postCode = deliveryDetailsCourierFrom?.zipCode.orEmpty(),
        fullAddress = deliveryDetailsCourierFrom?.fullStreet.orEmpty(),
        street = deliveryDetailsCourierFrom?.street.orEmpty(),
        building = deliveryDetailsCourierFrom?.building.orEmpty(),
        apartment = deliveryDetailsCourierFrom?.apartment.orEmpty(),
        courierAdditionalFlag = parcelCreationEntity.senderAdditionalFieldsRule,
        zipTitle = index,
        zipWarningText = postMatchPhysicalAddress,
        shouldAutocompleteZip = true,
        isSelectableState = isDynamicState,
        stateTitle = parcelCreationEntity.stateDataEntity?.stateFromTitle
            ?: viewModel.resourceProvider.getString(R.string.state_title),
        statePlaceholder = parcelCreationEntity.stateDataEntity?.stateFromPlaceholder
            ?: viewModel.resourceProvider.getString(R.string.state_hint)
    )
}

/**
 * The home address is force-unwrapped, so an entity without senderHomeAddress fails the flow with
 * a NullPointerException instead of emitting. Callers must only use this mapper once that address
 * is stored.
 */
fun Flow<ParcelCreationEntity>.mapToDeliveryDetailsDataFromStep(
    viewModel: SenderDetailsViewModel
): Flow<DeliveryDetailsDataUI> = map { parcelCreationEntity ->
    val senderHomeAddress = parcelCreationEntity.senderHomeAddress!!
    // The dynamic-state rule is the same as in the courier mapper: only an exact match with the
    // INPUT_SELECT api code enables a selectable state list.
    val isDynamicState =
        parcelCreationEntity.stateDataEntity?.stateFromInputType.equals(ViewRulesType.INPUT_SELECT.apiCode)
    val isZipCodeCountrySpecialCase =
        parcelCreationEntity.zipCodeFromTitleKey.equals(CountryZipTitleRuleType.ZIP_NAME.apiCode)
    // The title and warning strings follow the same ZIP_NAME rule as the courier mapper, so both
    // screens label the zip field alike.
    val (index, postMatchPhysicalAddress) = if (isZipCodeCountrySpecialCase) {
        Pair(
            viewModel.resourceProvider.getString(R.string.title_hint_zip_code),
            viewModel.resourceProvider.getString(R.string.person_details_enter_zip_code_special_case)
        )
    } else {
        Pair(
            viewModel.resourceProvider.getString(R.string.title_hint_zip),
            viewModel.resourceProvider.getString(R.string.person_details_enter_zip_code)
        )
    }
    // The fields match the courier mapper's model one for one, with senderHomeAddress as the
    // source. The address here is non-null, so only its individual fields need empty-string
    // fallbacks.
    DeliveryDetailsDataUI(
        emojiFlag = senderHomeAddress.countryEmoji.orEmpty(),
        country = senderHomeAddress.country.orEmpty(),
        countryCode = senderHomeAddress.countryCode.orEmpty(),
        region = viewModel.resolveStateName(
            stateId = senderHomeAddress.provinceStateRegion,
            stateList = parcelCreationEntity.stateDataEntity?.statesFromList,
            isDynamic = isDynamicState
        ),
        city = senderHomeAddress.city.orEmpty(),
        postCode = senderHomeAddress.zipCode.orEmpty(),
        fullAddress = senderHomeAddress.fullStreet.orEmpty(),
        street = senderHomeAddress.street.orEmpty(),
        building = senderHomeAddress.building.orEmpty(),
        apartment = senderHomeAddress.apartment.orEmpty(),
        courierAdditionalFlag = parcelCreationEntity.senderAdditionalFieldsRule,
        zipTitle = index,
        zipWarningText = postMatchPhysicalAddress,
        shouldAutocompleteZip = true,
        isSelectableState = isDynamicState,
        stateTitle = parcelCreationEntity.stateDataEntity?.stateFromTitle
            ?: viewModel.resourceProvider.getString(R.string.state_title),
        statePlaceholder = parcelCreationEntity.stateDataEntity?.stateFromPlaceholder
            ?: viewModel.resourceProvider.getString(R.string.state_hint)
    )
}
