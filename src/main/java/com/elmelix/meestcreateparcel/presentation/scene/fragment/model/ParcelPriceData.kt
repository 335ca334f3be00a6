/*
 * Pairs a price's display text with its numeric value.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.model

import androidx.annotation.Keep

@Keep
data class ParcelPriceData(val priceText: String, val price: Double)
