/*
 * Merges the step-one form inputs, which the caller sets on the public vars, into the stored
 * parcel-creation entity and saves the result through the repository. executeOnBackground first
 * requires parcelCreation, useReceiverZip and the four sender strings, so checkNotNull throws
 * IllegalStateException before any save if one is unset. The entity is only rebuilt when
 * parcelDimens, both courier details and countriesInfo are all present. Otherwise the unchanged
 * entity is saved. A new origin or destination country code clears the stored delivery options and
 * both PUDO choices. After a run, parcelCreation holds the merged entity, so a reused instance
 * merges on top of it.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcore.util.ceiledPrice
import com.elmelix.meestcreateparcel.data.local.model.CountriesInfoEntity
import com.elmelix.meestcreateparcel.data.local.model.DeliveryDetailsCourierEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.data.local.model.ParcelDimensEntity
import repository.ParcelRepository

class SaveParcelUpdateUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Unit>() {
    /**
     * Holds the entity to merge into when executeOnBackground is called, and holds the merged
     * result afterwards, which is the value passed to the repository.
     */
    var parcelCreation: ParcelCreationEntity? = null
    var parcelDimens: ParcelDimensEntity? = null
    var deliveryDetailsFrom: DeliveryDetailsCourierEntity? = null
    var deliveryDetailsTo: DeliveryDetailsCourierEntity? = null
    var countriesInfo: CountriesInfoEntity? = null
    /**
     * True takes the receiver zip from deliveryDetailsTo. False keeps the zip already stored on
     * the entity, and also turns off receiver-zip autocompletion.
     */
    var useReceiverZip: Boolean? = null
    var senderName: String? = null
    var senderEmail: String? = null
    var senderPhone: String? = null
    var senderAddress: String? = null
    /**
     * Not required; it is passed through ceiledPrice before it becomes totalDeclaredValue.
     */
    var declaredValue: Double? = null

    override suspend fun executeOnBackground() {
        // All six required inputs are checked up front, so a missing one fails before any
        // repository call.
        val existingCreation = checkNotNull(this.parcelCreation)
        val useReceiverZip = checkNotNull(this.useReceiverZip)
        val senderName = checkNotNull(this.senderName)
        val senderEmail = checkNotNull(this.senderEmail)
        val senderPhone = checkNotNull(this.senderPhone)
        val senderAdress = checkNotNull(this.senderAddress)

        // If any of these four is null, the merge below is skipped entirely and the original
        // entity is saved unchanged.
        parcelDimens?.let { sizes ->
            deliveryDetailsFrom?.let { courierFrom ->
                deliveryDetailsTo?.let { courierTo ->
                    countriesInfo?.let { countries ->
                        val zip = if (useReceiverZip) {
                            courierTo.zipCode
                        } else {
                            // An entity without receiver details gives an empty string rather than
                            // null.
                            existingCreation.deliveryDetailsCourierTo?.zipCode.orEmpty()
                        }

                        // copy keeps every other field of the stored sender details, such as
                        // fields the form does not edit. A fresh entity is built only when none
                        // was stored yet.
                        val courierData = existingCreation.deliveryDetailsCourierFrom
                            ?.copy(
                                countryEmoji = courierFrom.countryEmoji,
                                country = courierFrom.country,
                                countryCode = courierFrom.countryCode,
                                provinceStateRegion = courierFrom.provinceStateRegion,
                                lastMileCheapestSettingType = courierFrom.lastMileCheapestSettingType,
                                fullStreet = courierFrom.fullStreet,
                                city = courierFrom.city,
                                zipCode = courierFrom.zipCode,
                            )
                            ?: DeliveryDetailsCourierEntity(
                                countryEmoji = courierFrom.countryEmoji,
                                country = courierFrom.country,
                                countryCode = courierFrom.countryCode,
                                provinceStateRegion = courierFrom.provinceStateRegion,
                                lastMileCheapestSettingType = courierFrom.lastMileCheapestSettingType,
                                fullStreet = courierFrom.fullStreet,
                                city = courierFrom.city,
                                zipCode = courierFrom.zipCode,
                            )
                        // Unlike the sender block, lastMileCheapestSettingType is not overwritten
                        // here. A stored value therefore survives, and a new entity gets the
                        // constructor's default.
                        val courierDataTo = existingCreation.deliveryDetailsCourierTo
                            ?.copy(
                                countryEmoji = courierTo.countryEmoji,
                                country = courierTo.country,
                                countryCode = courierTo.countryCode,
                                provinceStateRegion = courierTo.provinceStateRegion,
                                fullStreet = courierTo.fullStreet,
                                city = courierTo.city,
                                zipCode = zip,
                            )
                            ?: DeliveryDetailsCourierEntity(
                                countryEmoji = courierTo.countryEmoji,
                                country = courierTo.country,
                                countryCode = courierTo.countryCode,
                                provinceStateRegion = courierTo.provinceStateRegion,
                                fullStreet = courierTo.fullStreet,
                                city = courierTo.city,
                                zipCode = zip,
                            )

                        // Replaces the var with the merged copy. shouldAutocompleteReceiverZip is
                        // true only when useReceiverZip is true and the form's receiver zip is
                        // non-null and non-empty. For example, true with "" gives false.
                        parcelCreation = existingCreation.copy(
                            selectedCountriesData = countries,
                            dimens = sizes,
                            deliveryOptions = if (hasCountryChanged(
                                    countries,
                                    existingCreation.selectedCountriesData
                                )
                            ) {
                                // A change in either country code drops the stored delivery
                                // options. Example: origin kept, destination code changed gives
                                // null.
                                null
                            } else {
                                // Same country pair, so earlier delivery options stay valid for
                                // this entity.
                                existingCreation.deliveryOptions
                            },
                            deliveryDetailsCourierFrom = courierData,
                            deliveryDetailsCourierTo = courierDataTo,
                            senderPudo = if (hasCountryChanged(
                                    countries,
                                    existingCreation.selectedCountriesData
                                )
                            ) {
                                // The sender PUDO is cleared under the same country-change rule as
                                // the delivery options.
                                null
                            } else {
                                existingCreation.senderPudo
                            },
                            receiverPudo = if (hasCountryChanged(
                                    countries,
                                    existingCreation.selectedCountriesData
                                )
                            ) {
                                // The receiver PUDO is cleared under the same rule. All three
                                // checks compare the same arguments, so they always agree.
                                null
                            } else {
                                existingCreation.receiverPudo
                            },
                            totalDeclaredValue = declaredValue.ceiledPrice(),
                            shouldShowZipTo = useReceiverZip,
                            agentSettings = senderName,
                            zipCodeFromTitleKey = senderPhone,
                            zipCodeToTitleKey = senderAdress,
                            parcelPayButtonText = existingCreation.parcelPayButtonText,
                            deliveryTimeTypeKey = senderEmail,
                            shouldAutocompleteReceiverZip = useReceiverZip && courierTo.zipCode.orEmpty()
                                .isNotEmpty(),
                        )
                    }
                }
            }
        }

        // The non-null assertion holds, because the line above either left the checked entity in
        // place or replaced it with a non-null copy.
        repository.saveParcelOnFirstStep(parcelCreationEntity = parcelCreation!!)
    }

    /**
     * Compares only the origin and destination country codes. Other fields of CountriesInfoEntity
     * are ignored, so a change elsewhere keeps options and PUDOs.
     */
    private fun hasCountryChanged(
        countries: CountriesInfoEntity,
        selectedCountriesData: CountriesInfoEntity
    ): Boolean {
        return countries.countryFromCode != selectedCountriesData.countryFromCode || countries.countryToCode != selectedCountriesData.countryToCode
    }
}
