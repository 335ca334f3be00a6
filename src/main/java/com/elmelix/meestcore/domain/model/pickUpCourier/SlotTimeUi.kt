/*
 * One pick-up time range from fromTime to toTime; isSelected and backResId are var and can be
 * changed in place.
 */
package com.elmelix.meestcore.domain.model.pickUpCourier

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SlotTimeUi(
    val data : String,
    var isSelected : Boolean,
    var backResId : Int,
    val fromTime : String,
    val toTime : String
) : Parcelable
