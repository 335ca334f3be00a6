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
    // Whether this update starts the list over (a fresh load) rather than changing it in place.
    val isReset: Boolean = false,
) {
    /** Where the options list scrolls once the new list is drawn: the selected card, none at the top. */
    val firstMileAndMiddleMileHeaderScrollToPosition: Int?
        get() = scrollTo.takeIf { it > 0 }
}
