/*
 * Two-state outcome of a password validation: SUCCESS or ERROR.
 */
package com.elmelix.meestsettings.domain.model.securitySettings

import androidx.annotation.Keep

@Keep
enum class ValidationResult {
    SUCCESS,
    ERROR
}
