package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.common.extensions.FlowExtensions
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import com.elmelix.meestcreateparcel.domain.model.settings.DeliveryTimeType
import com.elmelix.meestcreateparcel.domain.model.settings.ParcelStepSettingsElementType
import app.country.CountryRegistry

internal suspend fun saveParcelData(viewModel: ParcelRoutViewModel) {
    // Without a saved draft, a blank entity is used, with weightClient 60.0 and createdAt 0.
    var useCase =
        viewModel.userCountryAndZipFlow.value ?: ParcelCreationEntity(
            CountriesInfoEntity("", "", "", "", "", ""),
            ParcelDimensEntity("", "", "", ""),
            weightClient = 60.0,
            createdAt = 0L,
        )
    val value = viewModel.countryFromFlow.value
    val countryNameFrom = value?.countryName.orEmpty()
    // Falls back to the other-mile cheapest code when no origin country is selected.
    val countryAgentNameFrom =
        value?.cheapestLastMileType
            ?: ParcelStepSettingsElementType.LAST_MILE_OTHER_MILE_CHEAPEST.apiCode
    val agentCodeFrom = value?.emojiFlag.orEmpty()
    val countryCodeFrom = value?.countryCode.orEmpty()
    val value2 = viewModel.countryToFlow.value
    val countryNameTo = value2?.countryName.orEmpty()
    val agentCodeTo = value2?.flagEmoji.orEmpty()
    val countryCodeTo = value2?.countryCode.orEmpty()
    // Each unset field becomes an empty string, so the entities never hold null; an unset weight
    // gives "" while 2.5 gives "2.5".
    val zipCodeFrom = FlowExtensions.currentValue(viewModel.zipCodeFromFlow) as String? ?: ""
    val zipCodeTo = FlowExtensions.currentValue(viewModel.zipCodeToFlow) as String? ?: ""
    val weightInput = (FlowExtensions.currentValue(viewModel.weightInputFlow) as Double?)?.toString() ?: ""
    val lengthInput = (FlowExtensions.currentValue(viewModel.lengthInputFlow) as Double?)?.toString() ?: ""
    val widthInput = (FlowExtensions.currentValue(viewModel.widthInputFlow) as Double?)?.toString() ?: ""
    val heightInput = (FlowExtensions.currentValue(viewModel.heightInputFlow) as Double?)?.toString() ?: ""
    val senderCity = viewModel.senderCityFlow.value.orEmpty()
    val senderZip = viewModel.senderZipFlow.value.orEmpty()
    val cityFrom = viewModel.cityFromFlow.value.orEmpty()
    // The destination city is read from countryFromSearchFlow, not from a destination flow.
    val cityTo = viewModel.countryFromSearchFlow.value.orEmpty()
    // Registry names override the flow names in the agent details; with no code match the flow
    // name is kept.
    val countryUIFrom = CountryRegistry.countries.firstOrNull { it.countryCode == countryCodeFrom }
    val countryUITo = CountryRegistry.countries.firstOrNull { it.countryCode == countryCodeTo }
    val parcelDimensEntity = ParcelDimensEntity(weightInput, lengthInput, widthInput, heightInput)
    val useCase2 = viewModel.saveParcelUpdateUseCase
    useCase2.parcelDimens = parcelDimensEntity
    useCase2.countriesInfo =
        CountriesInfoEntity(
            countryNameFrom = countryNameFrom,
            countryCodeFrom = countryCodeFrom,
            zipCodeFrom = zipCodeFrom,
            countryNameTo = countryNameTo,
            countryCodeTo = countryCodeTo,
            zipCodeTo = zipCodeTo,
        )
    useCase2.senderDetails =
        DeliveryDetailsCourierEntity(
            agentCode = agentCodeFrom,
            agentName = countryUIFrom?.countryName ?: countryNameFrom,
            agentCountryCode = countryCodeFrom,
            agentPhone = senderCity,
            agentEmail = countryAgentNameFrom,
            agentAddress = cityFrom,
            agentZip = zipCodeFrom,
        )
    useCase2.receiverDetails =
        DeliveryDetailsCourierEntity(
            agentCode = agentCodeTo,
            agentName = countryUITo?.countryName ?: countryNameTo,
            agentCountryCode = countryCodeTo,
            agentPhone = senderZip,
            agentAddress = cityTo,
            agentZip = zipCodeTo,
        )
    useCase2.parcelCreation = useCase
    // Zip fields default to shown when settings are not loaded.
    useCase2.shouldShowZip = viewModel.settingsState.value?.shouldShowZip ?: true

    useCase2.agentSettings = FlowExtensions.currentValue(viewModel.countryFromSelection)?.agentSettings

    useCase2.deliveryTimeTypeKey =
        FlowExtensions.currentValue(viewModel.countryFromSelection)?.deliveryTimeTypeKey
            ?: DeliveryTimeType.STATIC.apiCode

    useCase2.zipTitleKeyFrom = viewModel.countryFromFlow.value?.zipTitleKey
    useCase2.zipTitleKeyTo = viewModel.countryToFlow.value?.zipTitleKey
    useCase2.declaredValue = viewModel.declaredValueFlow.value
    // All fields must be assigned before execute, which reports both country codes back on
    // success.
    useCase2.execute { viewModel.onParcelDataSaved(countryCodeFrom, countryCodeTo) }
}
