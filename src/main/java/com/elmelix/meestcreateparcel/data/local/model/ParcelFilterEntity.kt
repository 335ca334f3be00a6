/*
 * Holds weight, working-hours and distance filter choices; two flags, derived once at
 * construction, tell whether anything is set.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.google.gson.annotations.SerializedName as JsonFieldName

@Keep
data class ParcelFilterEntity(
    val weightFilter: WeightFilterType,
    @JsonFieldName("workingHoursFilters")val workingHoursFilters: List<WorkingHoursType>,
    val maxDistance: Int
){
    /**
     * True only when weight is EMPTY_FILTER, no hours are chosen and distance is zero.
     */
    val isEmptyFilter: Boolean =
        weightFilter == WeightFilterType.EMPTY_FILTER && workingHoursFilters.isEmpty() && maxDistance == 0


    /**
     * A negative distance makes both flags false.
     */
    val isFilterContainsOnlyDistance : Boolean =
        weightFilter == WeightFilterType.EMPTY_FILTER && workingHoursFilters.isEmpty() && maxDistance > 0
}
