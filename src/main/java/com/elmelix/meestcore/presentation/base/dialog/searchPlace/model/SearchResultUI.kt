/*
 * Pairs a result of any type with a flag telling whether a search was run.
 */
package com.elmelix.meestcore.presentation.base.dialog.searchPlace.model

import androidx.annotation.Keep

@Keep
data class SearchResultUI<T>(
    val results: T,
    val wasTheSearch: Boolean
)
