/*
 * Holds three immutable strings for edited goods: category, goodsHsCode and categoryDescription.
 */
package com.elmelix.meestcreateparcel.domain.model.goods

import androidx.annotation.Keep

@Keep
data class EditedGoodsParams(
    val category: String,
    val goodsHsCode: String,
    val categoryDescription: String,
)
