/*
 * Bundles four Double delivery limits into one immutable value with no behaviour.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryLimits

import androidx.annotation.Keep

@Keep
class DeliveryLimitsUI (
    val minInsurance: Double,
    val maxWeight: Double,
    val maxVolWeight: Double,
    val maxSide: Double
)
