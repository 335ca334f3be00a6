/*
 * The outcome of a validation, either SUCCESS or ERROR.
 */
package com.elmelix.meestcore.domain.model

import androidx.annotation.Keep

@Keep
enum class ValidationResult {
    SUCCESS,
    ERROR
}
