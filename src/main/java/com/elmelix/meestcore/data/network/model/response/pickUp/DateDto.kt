/*
 * Gson-mapped day of a pick-up window, made of a date string, a mutable "default" flag and its
 * time slots; equals and hashCode use all three.
 */
package com.elmelix.meestcore.data.network.model.response.pickUp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DateDto(
    @b_2("date")
    val date: String,
    @b_2("default")
    var default: Boolean,
    @b_2("time_slots")
    val timeSlots: List<TimeSlotDto>
) {
    override fun hashCode(): Int {
        var result = date.hashCode()
        // Since default is a var that feeds the hash, flipping it changes hashCode, so avoid
        // flipping it while the object is a hash key.
        result = 31 * result + default.hashCode()
        result = 31 * result + timeSlots.hashCode()
        return result
    }

    override fun toString(): String {
        return "DateDto(date=$date, default=$default, timeSlots=$timeSlots)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DateDto) return false

        if (date != other.date) return false
        if (default != other.default) return false
        if (timeSlots != other.timeSlots) return false

        return true
    }


}
