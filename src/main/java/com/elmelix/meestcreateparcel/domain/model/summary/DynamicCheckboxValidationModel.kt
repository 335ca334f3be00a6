/*
 * Ties a checkbox id to the SimpleValidationModel result checked for it.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class DynamicCheckboxValidationModel(
    val id: String,
    val validationResult: SimpleValidationModel
)
