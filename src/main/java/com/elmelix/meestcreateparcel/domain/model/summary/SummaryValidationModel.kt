/*
 * Wraps the dynamic checkbox errors model as the summary's validation state.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class SummaryValidationModel(
    val dynamicCheckboxListValidationModel: DynamicCheckboxErrorsModel,
)
