/*
 * Carries one Boolean result, apartmentEmpty, as an immutable value.
 */
package com.elmelix.meestcore.domain.model.addressOptionFields

import androidx.annotation.Keep

@Keep
data class OptionFieldsValidationModel(
    val apartmentEmpty: Boolean
)
