/*
 * Bundles courier pick-up data with a parcel's track number and carrier name for rescheduling.
 */
package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI

@Keep
data class RescheduleUI(
    val model: CourierPickUpDataUI,
    val trackNumber: String,
    val carrierName: String
)
