/*
 * Groups one validation result for each of the first, last and middle name fields with an isActive
 * flag.
 */
package com.elmelix.meestsettings.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel

@Keep
data class UserProfileValidationResult(
    val firstNameError: SimpleValidationModel,
    val lastNameError: SimpleValidationModel,
    val middleNameError: SimpleValidationModel,
    val isActive: Boolean
)
