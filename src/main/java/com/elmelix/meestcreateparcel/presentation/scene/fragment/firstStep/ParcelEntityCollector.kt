/*
 * Copies a stored parcel-creation entity into the view model's flows: first the entity itself,
 * then both zip codes and the region and city fields of the courier delivery details.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity

internal suspend fun ParcelRoutViewModel.collectParcelEntity(parcelEntity: ParcelCreationEntity) {
    // emit suspends until it is delivered, while the zip flows use tryEmit, which never suspends.
    userCountryAndZipFlow.emit(parcelEntity)
    zipCodeFromFlow.tryEmit(parcelEntity.selectedCountriesData.countryFromZip)
    // Missing courier details set these flows to null.
    senderCityFlow.value = parcelEntity.deliveryDetailsCourierFrom?.provinceStateRegion
    cityFromFlow.value = parcelEntity.deliveryDetailsCourierFrom?.city
    zipCodeToFlow.tryEmit(parcelEntity.selectedCountriesData.countryToZip)
    senderZipFlow.value = parcelEntity.deliveryDetailsCourierTo?.provinceStateRegion
    countryFromSearchFlow.value = parcelEntity.deliveryDetailsCourierTo?.city
}
