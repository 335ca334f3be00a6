/*
 * A place search result whose zip code and city default to empty strings.
 */
package com.elmelix.meestcore.domain.model

import androidx.annotation.Keep

@Keep
data class SearchPlaceUI(
    val fullText: String,
    val placeId: String,
    val zipCode: String = "",
    val city: String = "",
)
