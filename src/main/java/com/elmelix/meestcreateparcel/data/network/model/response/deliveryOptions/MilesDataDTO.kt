/*
 * Describes one complete route option. A single middle mile sits between lists of first-mile and
 * last-mile legs, with marker strings, hint content and behaviour items alongside.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.data.network.model.response.restoreDeliveryOptions.MileDto
import com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel.ParcelStepContentDTO

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class MilesDataDTO(
    @b_2("first_miles")
    val firstMiles: List<MileDto>,
    @b_2("middle_mile")
    val middleMile: MiddleMileDto,
    @b_2("last_miles")
    val lastMiles: List<MileDto>,
    @b_2("markers")
    val markers: List<String>,
    @b_2("hint")
    val hints: List<ParcelStepContentDTO>,
    @b_2("behaviour")
    val behaviour: List<BehaviourItemDto>
)
