/*
 * Holds one banner's image URL, redirect link URL and type as immutable strings.
 */
package com.elmelix.meesthome.domain.model.banner

import androidx.annotation.Keep

@Keep
data class BannerUI(
    val imageUrl: String,
    val redirectLinkUrl: String,
    val type: String
)
