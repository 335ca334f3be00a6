/*
 * Copies the first step's route, zip, city and dimension inputs from the view model into the save
 * use case, then runs it with both country codes passed to the next-step handler. The current
 * draft is reused, or a blank one with insurance 60.0 and middle mile 0 is built. Missing texts
 * and numbers become empty strings. The properties copied straight from nullable view-model values
 * stay nullable. All assignments happen before the single execute call at the end.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.NextStepHandler
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.domain.model.settings.DeliveryTimeType
import com.elmelix.meestcreateparcel.domain.model.settings.ParcelStepSettingsElementType
import app.country.CountryRegistry

internal suspend fun saveParcelData(viewModel: ParcelRoutViewModel) {
    // The nullable cast lets a missing draft reach the elvis branch, which builds the blank
    // default.
    var useCase =
        viewModel.userCountryAndZipFlow.value as ParcelCreationEntity? ?: ParcelCreationEntity(
            CountriesInfoEntity("", "", "", "", "", ""),
            ParcelDimensEntity("", "", "", ""),
            insurance = 60.0,
            middleMileId = 0,
        )
    val value = viewModel.countryFromFlow.value
    val countryNameFrom = value?.countryName.orEmpty()
    // Without a sender country, the setting falls back to the API code of
    // LAST_MILE_OTHER_MILE_CHEAPEST.
    val countryAgentNameFrom =
        value?.cheapestLastMileType
            ?: ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode
    val agentCodeFrom = value?.emojiFlag.orEmpty()
    val countryCodeFrom = value?.countryCode.orEmpty()
    val value2 = viewModel.countryToFlow.value
    val countryNameTo = value2?.countryName.orEmpty()
    val agentCodeTo = value2?.emojiFlag.orEmpty()
    val countryCodeTo = value2?.countryCode.orEmpty()
    val zipCodeFrom = viewModel.zipCodeFromFlow.getValueBlockedOrNull() ?: ""
    val zipCodeTo = viewModel.zipCodeToFlow.getValueBlockedOrNull() ?: ""
    // The safe call keeps an absent input null until the elvis operator, so a missing weight
    // becomes "" and not the text "null".
    val weightInput = viewModel.weightInputFlow.getValueBlockedOrNull()?.toString() ?: ""
    val lengthInput = viewModel.lengthInputFlow.getValueBlockedOrNull()?.toString() ?: ""
    val widthInput = viewModel.widthInputFlow.getValueBlockedOrNull()?.toString() ?: ""
    val heightInput = viewModel.heightInputFlow.getValueBlockedOrNull()?.toString() ?: ""
    val senderCity = viewModel.senderCityFlow.value.orEmpty()
    val senderZip = viewModel.senderZipFlow.value.orEmpty()
    val cityFrom = viewModel.cityFromFlow.value.orEmpty()
    val cityTo = viewModel.countryFromSearchFlow.value.orEmpty()
    // A registry entry with the same code supplies the display name used in the delivery details
    // below. When none matches, such as for an empty code, the selected country's own name is
    // kept.
    val countryUIFrom = CountryRegistry.countries.firstOrNull { it.countryCode == countryCodeFrom }
    val countryUITo = CountryRegistry.countries.firstOrNull { it.countryCode == countryCodeTo }
    val parcelDimensEntity = ParcelDimensEntity(weightInput, lengthInput, widthInput, heightInput)
    val useCase2 = viewModel.saveParcelUpdateUseCase
    useCase2.parcelDimens = parcelDimensEntity
    useCase2.countriesInfo =
        CountriesInfoEntity(
            countryFrom = countryNameFrom,
            countryFromCode = countryCodeFrom,
            countryFromZip = zipCodeFrom,
            countryTo = countryNameTo,
            countryToCode = countryCodeTo,
            countryToZip = zipCodeTo,
        )
    useCase2.deliveryDetailsFrom =
        DeliveryDetailsCourierEntity(
            countryEmoji = agentCodeFrom,
            country = countryUIFrom?.countryName ?: countryNameFrom,
            countryCode = countryCodeFrom,
            provinceStateRegion = senderCity,
            lastMileCheapestSettingType = countryAgentNameFrom,
            city = cityFrom,
            zipCode = zipCodeFrom,
        )
    useCase2.deliveryDetailsTo =
        DeliveryDetailsCourierEntity(
            countryEmoji = agentCodeTo,
            country = countryUITo?.countryName ?: countryNameTo,
            countryCode = countryCodeTo,
            provinceStateRegion = senderZip,
            city = cityTo,
            zipCode = zipCodeTo,
        )
    useCase2.parcelCreation = useCase
    // The receiver zip is used unless the destination country sets shouldShowZip to false. It is
    // also used when no destination country is selected.
    useCase2.useReceiverZip = viewModel.countryToFlow.value?.shouldShowZip ?: true

    useCase2.senderName = viewModel.countryFromSelection.value?.agentSettings

    // Takes the STATIC delivery-time API code when no selection or key is present.
    useCase2.senderEmail =
        viewModel.countryFromSelection.value?.deliveryTimeTypeKey
            ?: DeliveryTimeType.STATIC.apiCode

    useCase2.senderPhone = viewModel.countryFromFlow.value?.zipTitleKey
    useCase2.senderAddress = viewModel.countryToFlow.value?.zipTitleKey
    useCase2.declaredValue = viewModel.declaredValueFlow.value
    // Both codes are empty strings when no countries were chosen, and the handler still receives
    // them.
    useCase2.execute(NextStepHandler(viewModel, countryCodeFrom, countryCodeTo, 0))
}
