/*
 * Gson model for one key-value string pair, where b_2 is SerializedName imported under an alias.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AdditionalInformationDto(
    @b_2("key") val key: String,
    @b_2("value") val value: String,
)
