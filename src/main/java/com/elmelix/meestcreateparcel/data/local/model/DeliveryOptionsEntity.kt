/*
 * Groups the selected first-mile, middle-mile and last-mile options with an isSavedOnServer flag.
 * Any of the three options may be null.
 */
package com.elmelix.meestcreateparcel.data.local.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles.FirstMileUi
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles.LastMileUi
import com.elmelix.meestcreateparcel.domain.model.deliveryOptions.DeliveryMiles.MiddleMile

@Keep
data class DeliveryOptionsEntity(
    val sendingOption: FirstMileUi?,
    val receivingOption: LastMileUi?,
    val selectedMiddleMile: MiddleMile?,
    val isSavedOnServer: Boolean,
)
