/*
 * Holds a delivery address, region/country text and a note that may be null.
 */
package com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver

import androidx.annotation.Keep

@Keep
data class DeliveryDetailsDataUi(
    val address:String,
    val regionCountry:String,
    val note:String?,
)
