/*
 * Names four goods fields as validation kinds: category, quantity, declared value, IMEI.
 */
package com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model

import androidx.annotation.Keep

@Keep
enum class GoodsValidationType {
    CATEGORY,
    QUANTITY,
    DECLARED_VALUE,
    IMEI
}
