/*
 * Saves the autocomplete-zip flag through the repository. shouldAutocompleteZip must be set first,
 * or checkNotNull throws IllegalStateException.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import repository.ParcelRepository

class SaveShouldAutocompleteZipFlagUseCase(private val repository: ParcelRepository) :
    BaseUseCase<Unit>() {
    var shouldAutocompleteZip: Boolean? = null

    override suspend fun executeOnBackground() {
        val shouldAutocompleteZip = checkNotNull(this.shouldAutocompleteZip)
        repository.saveShouldAutocompleteZipFlag(shouldAutocompleteZip)
    }
}
