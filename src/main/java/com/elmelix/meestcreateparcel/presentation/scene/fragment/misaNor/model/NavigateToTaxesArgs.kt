/*
 * Bundles a country code and a shipment id, either of which may be null, into one value.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model

import androidx.annotation.Keep

@Keep
data class NavigateToTaxesArgs(
    val countryCode: String?,
    val shipmentId: Long?
)
