/*
 * Three delivery service kinds, each tied to a fixed code string.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions

import androidx.annotation.Keep

@Keep
enum class DeliveryServiceType(val code: String) {
    COURIER("Courier"),
    POST_BOX("Post box"),
    POST_OFFICE("Post office")
}
