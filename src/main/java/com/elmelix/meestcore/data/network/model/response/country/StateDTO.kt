/*
 * Gson-mapped pair of a JSON "value" string and its "keys" list, which @Keep preserves through
 * shrinking so reflection can still find it.
 */
package com.elmelix.meestcore.data.network.model.response.country

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class StateDTO(
    @b_2("value")
    val value: String,
    @b_2("keys")
    val keys: List<String>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateDTO) return false

        if (value != other.value) return false
        // List equality is order-sensitive, so keys [a, b] and [b, a] make two otherwise identical
        // states unequal.
        if (keys != other.keys) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + keys.hashCode()
        return result
    }
}
