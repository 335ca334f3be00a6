/*
 * Groups checkbox validation results with an optional one to scroll to.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class DynamicCheckboxErrorsModel(
    val errorsList: List<DynamicCheckboxValidationModel>,
    val scrollTo: DynamicCheckboxValidationModel?
)
