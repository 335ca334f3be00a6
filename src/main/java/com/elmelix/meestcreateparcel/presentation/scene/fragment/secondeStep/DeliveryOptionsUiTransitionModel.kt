package com.elmelix.meestcreateparcel.presentation.scene.fragment.secondeStep

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.MiddleMileListItem
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles

/**
 * Bundles what the delivery options screen needs in one update; scrollTo is the only mutable
 * field, so it can change after the model is built.
 */
@Keep
data class DeliveryOptionsUiTransitionModel(
    val showMiddleMiddleMileList: Boolean,
    val deliveryMilesList: List<DeliveryMiles>,
    val middleMileItems: List<MiddleMileListItem>,
    var scrollTo: Int,
    val animateMilesTabs: Boolean,
)
