/*
 * Decides whether the filter's clear control should be shown by comparing the selection with the
 * untouched state: no weight, no working hours, and the fourth distance range.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.filter

import com.elmelix.meestcreateparcel.domain.model.filter.WeightFilterType
import com.elmelix.meestcreateparcel.domain.model.filter.WorkingHoursType
import com.elmelix.meestcreateparcel.presentation.customView.distanceRangeView.DistanceType
import distance.range.util.toDisplayDistance

fun ParcelFilterViewModel.clearVisibilityCheck(
    weight: WeightFilterType?,
    selectedWorkingHours: List<WorkingHoursType>?,
    distance: Int?,
    isSameAddress: Boolean?
): Boolean {
    // A null weight counts the same as an explicit empty filter.
    val weightType = weight ?: WeightFilterType.EMPTY_FILTER
    // A null flag is treated as false.
    val isAddressTheSame = isSameAddress == true

    val defaultDistance = DistanceType.FourthRange.toDisplayDistance(isAddressTheSame)

    // Clear stays hidden only while no weight, no working hours and the default distance are selected
    if (weightType == WeightFilterType.EMPTY_FILTER) {
        // A null distance never equals the default, so in that case clear stays visible.
        return !(selectedWorkingHours.isNullOrEmpty() && distance != null && distance == defaultDistance)
    }

    return true
}
