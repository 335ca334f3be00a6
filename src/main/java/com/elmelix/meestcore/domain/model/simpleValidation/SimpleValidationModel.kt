/*
 * Carries one validation outcome with an optional error message and a mutable flag to scroll to
 * the error.
 */
package com.elmelix.meestcore.domain.model.simpleValidation

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.ValidationResult

@Keep
data class SimpleValidationModel(
    val result: ValidationResult,
    val error: String? = null,
    var scrollToError: Boolean = false
) {
    /**
     * Only SUCCESS counts as valid; every other result is treated as invalid.
     */
    fun isValid(): Boolean = result == ValidationResult.SUCCESS
}
