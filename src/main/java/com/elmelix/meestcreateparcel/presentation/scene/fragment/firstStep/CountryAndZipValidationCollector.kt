/*
 * When the country and zip validation passes, reads the selected countries and zip codes and
 * starts the delivery-limits use case with them. It then either starts the domestic
 * insurance-limits use case, when both country codes match, or clears the insurance limits and the
 * declared value.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import app.createparcel.handlers.FirstStepCallbacks

internal suspend fun ParcelRoutViewModel.onCountryAndZipValidation(isValid: Boolean) {
    // An invalid result does nothing, so earlier limits are left as they are.
    if (!isValid) return
    val country = countryFromFlow.value?.countryCode
    val toCountryCode = countryToFlow.value?.countryCode
    val zipCodeFrom = zipCodeFromFlow.getValueBlockedOrNull()
    val zipCodeTo = zipCodeToFlow.getValueBlockedOrNull()
    getDeliveryLimitsUseCase.apply {
        originCountry = country
        parcelWeight = toCountryCode
        destinationCountry = zipCodeFrom
        // A null or empty destination zip is passed on as null.
        insuranceValue = if (zipCodeTo.isNullOrEmpty()) null else zipCodeTo
        execute(FirstStepCallbacks(this@onCountryAndZipValidation, 19))
    }
    // Kotlin's == treats two null codes as equal, so this branch also runs when neither country is
    // set.
    if (country == toCountryCode) {
        getDomesticInsuranceLimitsUseCase.apply {
            countryCode = countryFromFlow.value?.countryCode
            currencyCode = countryToFlow.value?.countryCode
            insuranceType = currencyTypeLd.value?.code
            execute(FirstStepCallbacks(this@onCountryAndZipValidation, 23))
        }
    } else {
        insuranceLimitsFlow.tryEmit(null)
        declaredValueFlow.value = null
    }
}
