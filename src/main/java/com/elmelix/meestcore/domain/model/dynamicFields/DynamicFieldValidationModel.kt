/*
 * Pairs a field id string with a SimpleValidationModel result for that field.
 */
package com.elmelix.meestcore.domain.model.dynamicFields

import androidx.annotation.Keep

import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class DynamicFieldValidationModel(
    val id: String,
    val validationResult: SimpleValidationModel
)
