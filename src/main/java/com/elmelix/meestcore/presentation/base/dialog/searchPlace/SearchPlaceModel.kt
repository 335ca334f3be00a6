/*
 * Carries one search: the typed text, an optional country code and two flags that the view model
 * and response handler read to choose filtering and the place-details path.
 */
package com.elmelix.meestcore.presentation.base.dialog.searchPlace

import androidx.annotation.Keep

@Keep
data class SearchPlaceModel(
    val searchValue: String,
    val countryCode: String?,
    val shouldFilterByZip: Boolean,
    var shouldCheckZipLength: Boolean = false
)
