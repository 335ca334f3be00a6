/*
 * Gson-mapped root of a pick-up windows response that wraps the list of DateDto days; equality and
 * hash depend only on that list.
 */
package com.elmelix.meestcore.data.network.model.response.pickUp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PickUpWindowsDto(
    @b_2("dates")
    val dates: List<DateDto>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickUpWindowsDto) return false

        if (dates != other.dates) return false

        return true
    }

    override fun hashCode(): Int {
        // This value shifts whenever any nested default flag changes.
        return dates.hashCode()
    }

    override fun toString(): String {
        return "PickUpWindowsDto(dates=$dates)"
    }


}
