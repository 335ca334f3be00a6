/*
 * Bundles per-field validation results with one optional entry, or null, to scroll to.
 */
package com.elmelix.meestcore.domain.model.dynamicFields

import androidx.annotation.Keep

@Keep
data class DynamicFieldErrorsModel(
    val errorsList: List<DynamicFieldValidationModel>,
    val scrollTo: DynamicFieldValidationModel?,
)
