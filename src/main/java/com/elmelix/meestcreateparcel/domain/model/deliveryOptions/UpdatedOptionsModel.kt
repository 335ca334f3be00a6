/*
 * Pairs a full list of delivery option cards with one separately held updated card.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import java.util.ArrayList

data class UpdatedOptionsModel(
    val cardList: ArrayList<DeliveryMiles.DeliveryOptionCardUi>,
    val updatedCard: DeliveryMiles.DeliveryOptionCardUi
)
