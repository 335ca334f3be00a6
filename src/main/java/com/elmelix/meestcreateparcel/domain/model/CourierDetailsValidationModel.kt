/*
 * Collects one validation result per courier address field and reports whether all of them passed.
 * Building the instance sets scrollToError on the passed-in result objects. Flags are only ever
 * set to true and never cleared, so reusing results across passes can leave stale flags.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class CourierDetailsValidationModel(
    val countryValidationResult: SimpleValidationModel,
    val provinceValidationResult: SimpleValidationModel,
    val cityValidationResult: SimpleValidationModel,
    val zipCodeValidationResult: SimpleValidationModel,
    val streetValidationResult: SimpleValidationModel,
    val buildingValidationResult: SimpleValidationModel,
    val apartmentValidationResult: SimpleValidationModel
) {

    /**
     * True only when all seven results are SUCCESS; any other result value, not just ERROR, makes
     * this false.
     */
    fun isAllValid(): Boolean =
        countryValidationResult.result == ValidationResult.SUCCESS &&
                provinceValidationResult.result == ValidationResult.SUCCESS &&
                cityValidationResult.result == ValidationResult.SUCCESS &&
                zipCodeValidationResult.result == ValidationResult.SUCCESS &&
                streetValidationResult.result == ValidationResult.SUCCESS &&
                buildingValidationResult.result == ValidationResult.SUCCESS &&
                apartmentValidationResult.result == ValidationResult.SUCCESS

    // Marks the first failed field (in on-screen order) so the UI scrolls to it
    init {
        // Apartment is not in this list, so it never gets the flag. When no result is ERROR,
        // firstOrNull returns null and nothing changes.
        listOf(
            countryValidationResult,
            buildingValidationResult,
            streetValidationResult,
            cityValidationResult,
            provinceValidationResult,
            zipCodeValidationResult
        ).firstOrNull { it.result == ValidationResult.ERROR }?.scrollToError = true
    }
}
