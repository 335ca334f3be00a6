/*
 * Holds a tip for the user: a message and its type.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are declared non-null.
 */
@Keep
data class TipDto(
    @b_2("message") val message:String,
    @b_2("type") val type:String
)
