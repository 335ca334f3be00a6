/*
 * Holds a post box string and an address as pick-up details.
 */
package com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver

import androidx.annotation.Keep

@Keep
data class PickUpDetailsDataUi(
    val postBox:String,
    val address:String,
)
