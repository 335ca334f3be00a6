/*
 * Carries a search value, an optional country code, a zip-visibility flag, an input type and input
 * filters as one value.
 */
package com.elmelix.meestcore.presentation.base.dialog.searchPlace.model

import android.text.InputFilter

import androidx.annotation.Keep

@Keep
data class SearchPlaceDialogTransitionModel(
    val searchValue: String,
    val countryCode: String?,
    val shouldShowZip: Boolean,
    val inputType: Int,
    val inputFilter: Array<InputFilter>
)
