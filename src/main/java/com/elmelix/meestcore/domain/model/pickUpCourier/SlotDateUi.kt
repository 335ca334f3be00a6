/*
 * One pick-up date and its nested time slots; isSelected and backResId are var, so both can be
 * changed in place without copying the object.
 */
package com.elmelix.meestcore.domain.model.pickUpCourier

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class SlotDateUi(
    val date : String,
    val dateWithDayOfWeek : String,
    var isSelected : Boolean,
    var backResId : Int,
    @SerializedName("timeSlots")
    val timeSlots : List<SlotTimeUi>
) : Parcelable
