/*
 * Holds an optional payment link and optional courier pick-up data; unlike the other models here,
 * it is not Parcelable.
 */
package com.elmelix.meesthome.domain.model.prireTo

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.pickUpCourier.CourierPickUpDataUI

@Keep
data class PaymentUi(
    val paymentLink:String?,
    val courierPickUpDataUI: CourierPickUpDataUI?
)
