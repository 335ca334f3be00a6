/*
 * Pairs an image string with description text for one prohibited-goods entry.
 */
package com.elmelix.meestcreateparcel.domain.model.prohibited

import androidx.annotation.Keep

@Keep
data class ProhibitedGoodsUI(
    val image: String,
    val description: String
)
