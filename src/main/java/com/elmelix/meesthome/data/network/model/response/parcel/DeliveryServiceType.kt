/*
 * Enumerates three delivery service kinds, each with a text code.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep

@Keep
enum class DeliveryServiceType(val code: String) {
    COURIER("Courier"),
    /**
     * This code contains a space, so it differs from the constant name.
     */
    POST_BOX("Post box"),
    POST_OFFICE("Post office")
}
