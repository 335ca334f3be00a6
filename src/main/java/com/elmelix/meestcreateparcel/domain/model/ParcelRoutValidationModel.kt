/*
 * Holds one validation result per parcel field, each defaulting to ERROR until a validator
 * supplies another result. Building the model marks the first failing field for scrolling, and
 * isAllValid folds all ten results into one pass or fail answer.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class ParcelRoutValidationModel(
    val zipFromResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val zipToResult: SimpleValidationModel? = SimpleValidationModel(ValidationResult.ERROR),
    val countryToResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val weightResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val widthResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val heightResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val lengthResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val volumeWeightResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val deliveryLimitsResult: SimpleValidationModel = SimpleValidationModel(ValidationResult.ERROR),
    val insuranceLimitsResult: SimpleValidationModel? = SimpleValidationModel(ValidationResult.ERROR)
) {
    /**
     * Only the eight route and size results are scanned, in this order, so delivery and insurance
     * limits never get the flag. For example, with weight and height both ERROR, only weightResult
     * is marked. Because copy() calls the constructor, this also runs on every copy.
     */
    init {
        // Mark the first failed field so the UI scrolls to it
        listOf(zipFromResult, zipToResult, countryToResult, weightResult, widthResult, heightResult, lengthResult, volumeWeightResult)
            .firstOrNull {
                // A null zipToResult gives null here, which is not ERROR, so it is skipped rather
                // than marked.
                it?.result == ValidationResult.ERROR
            }?.apply { scrollToError = true }
    }

    /**
     * Returns true only when every non-null result is SUCCESS. zipToResult and
     * insuranceLimitsResult pass when null, so a default-constructed model returns false.
     */
    fun isAllValid(): Boolean =
        zipFromResult.result == ValidationResult.SUCCESS &&
                weightResult.result == ValidationResult.SUCCESS &&
                widthResult.result == ValidationResult.SUCCESS &&
                heightResult.result == ValidationResult.SUCCESS &&
                lengthResult.result == ValidationResult.SUCCESS &&
                volumeWeightResult.result == ValidationResult.SUCCESS &&
                deliveryLimitsResult.result == ValidationResult.SUCCESS &&
                countryToResult.result == ValidationResult.SUCCESS &&
                (zipToResult == null || zipToResult.result == ValidationResult.SUCCESS) &&
                (insuranceLimitsResult == null || insuranceLimitsResult.result == ValidationResult.SUCCESS)
}
