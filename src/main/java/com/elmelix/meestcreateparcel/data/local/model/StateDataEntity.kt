/*
 * Carries the from and to state lists with their titles and placeholders; each input type defaults
 * to the select-input API code unless one is passed.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class StateDataEntity(
    @b_2("statesFromList")
    val statesFromList: List<StateUI>,
    @b_2("statesToList")
    val statesToList: List<StateUI>,
    val stateFromInputType: String = ViewRulesType.INPUT_SELECT.apiCode,
    val stateToInputType: String = ViewRulesType.INPUT_SELECT.apiCode,
    val stateFromTitle: String,
    val stateToTitle: String,
    val stateFromPlaceholder: String,
    val stateToPlaceholder: String,
)
