/*
 * Pairs the single additional goods type with its apiName string.
 */
package com.elmelix.meestcreateparcel.domain.model.goods

import androidx.annotation.Keep

@Keep
enum class GoodsAdditionalType(val apiName: String) {

    IMEI(apiName = "imei"),
}
