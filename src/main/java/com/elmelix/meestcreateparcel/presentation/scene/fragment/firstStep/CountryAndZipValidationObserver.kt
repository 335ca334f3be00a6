/*
 * Passes each validation result to onCountryAndZipValidation, and collectLatest cancels a call
 * that is still running when a newer result arrives.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ParcelRoutViewModel.observeCountryAndZipCodesValidation() {
    countryAndZipCodesValidationFlow.collectLatest { isValid ->
        onCountryAndZipValidation(isValid)
    }
}
