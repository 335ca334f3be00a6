/*
 * Parcelable courier pick-up model: date slots, each holding its own time slots, plus a default
 * date, time range and full date that are checked as a set.
 */
package com.elmelix.meestcore.domain.model.pickUpCourier

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Keep
@Parcelize
data class CourierPickUpDataUI(
    @SerializedName("dateSlots")
    val dateSlots : List<SlotDateUi>,
    val defaultDate : String,
    val defaultTimeFrom : String,
    val defaultTimeTo : String,
    val defaultFullDate : String
) : Parcelable
{
    // True only if all four defaults are non-empty; an empty defaultTimeTo alone gives false.
    fun isDefaultDataFilled() : Boolean {
        return defaultDate.isNotEmpty() && defaultTimeFrom.isNotEmpty() && defaultTimeTo.isNotEmpty() && defaultFullDate.isNotEmpty()
    }

    // True when at least one date slot is available
    fun isFullSlots() : Boolean{
        return dateSlots.isNotEmpty()
    }
}
