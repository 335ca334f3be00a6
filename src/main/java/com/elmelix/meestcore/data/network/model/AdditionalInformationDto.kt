package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

import p5.b_2

/**
 * Kept so field names survive shrinking for serialization.
 */
@Keep
data class AdditionalInformationDto(
    @b_2("key") val key: String,
    @b_2("value") val value: String,
)
