/*
 * Bundles the receiver form's validation results, which are dynamic-field errors plus the phone,
 * email and pudo checks. Building it flags at most one failing result for scrolling, and
 * isAllValid reports whether every result succeeded.
 */
package com.elmelix.meestcreateparcel.domain.model.receiver

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class ReceiverDetailsValidationModel(
    val dynamicFieldListValidationModel: DynamicFieldErrorsModel,
    val emailValidationResult: SimpleValidationModel,
    val phoneValidationResult: SimpleValidationModel,
    val pudoValidation: SimpleValidationModel,
) {

    // Marks the first failing field (dynamic fields first) so the UI scrolls to it
    init {
        // Only results equal to ERROR are flagged here, but any result other than SUCCESS still
        // fails isAllValid.
        val dynamicFieldErrorsFirstErrorOccurrence =
            dynamicFieldListValidationModel.errorsList.firstOrNull {
                it.validationResult.result == ValidationResult.ERROR
            }?.validationResult

        // Phone is checked first, then email, then pudo, so if phone and pudo both fail, only
        // phone is flagged.
        val simpleFieldsFirstErrorOccurrence = listOf(
            phoneValidationResult, emailValidationResult, pudoValidation
        ).firstOrNull {
            it.result == ValidationResult.ERROR
        }

        (dynamicFieldErrorsFirstErrorOccurrence
            ?: simpleFieldsFirstErrorOccurrence)?.scrollToError = true
    }

    /**
     * Returns false at the first dynamic field not at SUCCESS, then requires all three simple
     * results to be SUCCESS; an empty dynamic list passes.
     */
    fun isAllValid(): Boolean {
        if (dynamicFieldListValidationModel.errorsList.isNotEmpty()) {
            dynamicFieldListValidationModel.errorsList.forEach {
                if (it.validationResult.result != ValidationResult.SUCCESS) {
                    return false
                }
            }
        }
        return emailValidationResult.result == ValidationResult.SUCCESS &&
                phoneValidationResult.result == ValidationResult.SUCCESS &&
                pudoValidation.result == ValidationResult.SUCCESS
    }
}
