/*
 * Pairs a CourierPickUpDataUI with a track number and carrier name, all read-only.
 */
package com.elmelix.meesthome.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI

@Keep
data class RescheduleUI(
    val model: CourierPickUpDataUI,
    val trackNumber: String,
    val carrierName: String,
)
