/*
 * Wraps the list of prohibited items read from the "prohibited_items" JSON key.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.prohibited

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProhibitedDto(
    @SerializedName("prohibited_items")
    val items: List<ProhibitedItemDto>
)
