/*
 * Holds the parcel flow position parsed by Gson: the current step, optional previous and next
 * steps, and a map listing steps.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ParcelNavigationDTO(
    @b_2(value = "current") val current: ParcelStepDTO,
    @b_2(value = "next") val next: ParcelStepDTO?,
    @b_2(value = "previous") val previous: ParcelStepDTO?,
    @b_2(value = "map") val map: List<ParcelStepDTO>
)
