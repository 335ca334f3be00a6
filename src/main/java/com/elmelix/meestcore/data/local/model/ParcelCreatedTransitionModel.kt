/*
 * Wraps one isCreated flag, whose hash is the flag's own hash.
 */
package com.elmelix.meestcore.data.local.model

import androidx.annotation.Keep

@Keep
data class ParcelCreatedTransitionModel(val isCreated: Boolean) {
    override fun hashCode(): Int {
        return isCreated.hashCode()
    }
}
