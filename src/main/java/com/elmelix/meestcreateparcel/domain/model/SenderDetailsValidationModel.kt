/*
 * Holds the sender form's validation results and decides whether the form passes. On construction,
 * init flags one failing result so the screen can scroll to it. isAllValid combines the dynamic
 * field results with the email, phone and optional pudo results.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

import com.elmelix.meestcore.domain.model.ValidationResult
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldErrorsModel
import com.elmelix.meestcore.domain.model.dynamicFields.DynamicFieldValidationModel
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class SenderDetailsValidationModel(
    val dynamicFieldListValidationModel: DynamicFieldErrorsModel,
    val emailValidationResult: SimpleValidationModel,
    val phoneValidationResult: SimpleValidationModel,
    val addressValidation: SimpleValidationModel,
    val pudoValidation: SimpleValidationModel?
) {
    /**
     * A null pudoValidation passes, and each result checked must equal SUCCESS rather than merely
     * not be ERROR.
     */
    fun isAllValid(): Boolean {
        // An empty errors list counts as passing.
        return if (dynamicFieldListValidationModel.errorsList.isNotEmpty()) {
            dynamicFieldListValidationModel.errorsList.all { it.validationResult.result == ValidationResult.SUCCESS }
        } else {
            true
        } && emailValidationResult.result == ValidationResult.SUCCESS
                && phoneValidationResult.result == ValidationResult.SUCCESS &&
                (pudoValidation == null || pudoValidation.result == ValidationResult.SUCCESS)
    }

    init {
        // Mark the first failing field (dynamic fields first) so the screen scrolls to it
        val mainError =
            dynamicFieldListValidationModel.errorsList.firstOrNull { it.validationResult.result == ValidationResult.ERROR }?.validationResult
                ?: listOf(phoneValidationResult, emailValidationResult, pudoValidation)
                    .firstOrNull { it?.result == ValidationResult.ERROR }

        // Phone is tried before email, then pudo, and a null pudo is skipped by the safe call; if
        // no result is ERROR, nothing is flagged.
        mainError?.scrollToError = true
    }
}
