/*
 * Pairs a required service type with an optional delivery service that defaults to null.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep.model

import androidx.annotation.Keep

@Keep
data class DeliveryServiceTransitionModel(
    val serviceType: String,
    val deliveryService: String? = null
)
