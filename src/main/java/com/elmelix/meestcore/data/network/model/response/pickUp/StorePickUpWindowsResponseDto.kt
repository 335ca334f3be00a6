/*
 * Gson-mapped response carrying a single "link" string; equals, hashCode and toString all depend
 * only on that field.
 */
package com.elmelix.meestcore.data.network.model.response.pickUp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class StorePickUpWindowsResponseDto(
    @b_2("link")
    val link: String
) {
    override fun toString(): String {
        return "StorePickUpWindowsResponseDto(link=$link)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorePickUpWindowsResponseDto) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        // Two responses with the same link compare equal and hash alike.
        return link.hashCode()
    }


}
