/*
 * Ties two behaviour keys to their API string codes; the empty companion object lets extension
 * functions be declared on the enum type itself.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.Keep

@Keep
enum class BehaviourKey(
    val apiCode: String
){
    DELIVERY_TIME(apiCode = "delivery_time"),
    DELIVERY_METRIC(apiCode = "delivery_metric");

    companion object
}
