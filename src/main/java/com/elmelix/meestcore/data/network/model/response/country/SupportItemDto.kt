/*
 * Gson-mapped support entry holding a "type" string and a "url" string; both fields are compared
 * and hashed in declaration order.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SupportItemDto(
    @b_2("type")
    val type: String,
    @b_2("url")
    val url: String
) {
    override fun toString(): String {
        return "SupportItemDto(type=$type, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportItemDto) return false

        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 * type.hashCode() + url.hashCode(), which matches equals, so equal items
        // hash alike.
        var result = type.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }


}
