/*
 * Gson-mapped time slot with "from" and "to" strings and a mutable "default" flag, nested in
 * DateDto.timeSlots; all three fields take part in equals and hashCode.
 */
package com.elmelix.meestcore.data.network.model.response.pickUp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TimeSlotDto(
    @b_2("from")
    val from: String,
    @b_2("to")
    val to: String,
    @b_2("default")
    var default: Boolean
) {
    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        // The Boolean hash is 1231 for true and 1237 for false, so toggling default changes this
        // slot's hash and its parent DateDto's hash.
        result = 31 * result + default.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimeSlotDto(from=$from, to=$to, default=$default)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeSlotDto) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (default != other.default) return false

        return true
    }


}
