/*
 * Names four ways a delivery date can be expressed and turns a backend key into one of them.
 */
package com.elmelix.meestcreateparcel.domain.model.deliveryOptions

import androidx.annotation.Keep

@Keep
enum class DeliveryDateType(val value: String) {
    STATIC("static"),
    FROM("from"),
    TO("to"),
    RANGE("range");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Range" or any unknown key falls to STATIC, as
         * does "static" itself; the function never returns null.
         */
        fun fromBackendDate(dateKey: String) = when (enumValues<DeliveryDateType>().firstOrNull { it.value == dateKey }) {
            FROM -> FROM
            TO -> TO
            RANGE -> RANGE
            // defaults to static type
            else -> STATIC
        }
    }
}
