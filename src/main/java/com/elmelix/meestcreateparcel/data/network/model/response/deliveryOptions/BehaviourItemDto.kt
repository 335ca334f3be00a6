/*
 * A name and value pair of strings, both declared non-null, filled by Gson.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BehaviourItemDto(
    @b_2("name")
    val name: String,
    @b_2("value")
    val value: String
)
