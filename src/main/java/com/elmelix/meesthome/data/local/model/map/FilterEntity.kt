/*
 * Holds the map's point filter: a weight filter, working-hours filters and a maximum distance.
 */
package com.elmelix.meesthome.data.local.model.map

import androidx.annotation.Keep
import com.elmelix.meesthome.domain.model.map.WeightFilterType
import com.elmelix.meesthome.domain.model.map.WorkingHoursType

@Keep
data class FilterEntity(
    val weightFilter: WeightFilterType,
    val workingHoursFilters: List<WorkingHoursType>,
    val maxDistance: Int,
) {
    /**
     * True only with EMPTY_FILTER weight, no working hours and maxDistance 0; as a body property
     * it is left out of equals.
     */
    val isEmptyFilter =
        weightFilter == WeightFilterType.EMPTY_FILTER && workingHoursFilters.isEmpty() && maxDistance == 0
}
