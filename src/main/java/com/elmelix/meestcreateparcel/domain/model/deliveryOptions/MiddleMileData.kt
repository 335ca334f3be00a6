package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.Keep

/**
 * The selected middle mile, by its type code ("air", "sea" ...).
 */
@Keep
data class MiddleMileData(
    val middleMileCode: String
)
