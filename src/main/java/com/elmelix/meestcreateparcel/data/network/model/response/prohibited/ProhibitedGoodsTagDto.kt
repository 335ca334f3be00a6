/*
 * Carries three flags per prohibited item, parsed from the keys "prohibited", "air" and "sea".
 */
package com.elmelix.meestcreateparcel.data.network.model.response.prohibited

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Each flag is nullable, so an absent key is left as null.
 */
@Keep
data class ProhibitedGoodsTagDto(
    @SerializedName("prohibited")
    val prohibited: Boolean?,
    @SerializedName("air")
    val air: Boolean?,
    @SerializedName("sea")
    val sea: Boolean?
)
