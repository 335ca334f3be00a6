/*
 * Names two delivery-time sources, each paired with its apiCode string.
 */
package com.elmelix.meestcreateparcel.domain.model.settings

import androidx.annotation.Keep

@Keep
enum class DeliveryTimeType(val apiCode: String) {
    STATIC("from_static_config"),
    RATES("from_rates_up_to")
}
