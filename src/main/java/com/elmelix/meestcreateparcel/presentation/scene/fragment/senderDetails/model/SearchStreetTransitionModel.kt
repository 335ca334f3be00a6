/*
 * Carries the country, which may be null, the typed search text and the entry type for a street
 * search.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.senderDetails.model

import androidx.annotation.Keep

@Keep
data class SearchStreetTransitionModel(

    val country: String?,
    val searchedValue: String,
    val streetSearchEntryType: SearchStreetEntryType
)
