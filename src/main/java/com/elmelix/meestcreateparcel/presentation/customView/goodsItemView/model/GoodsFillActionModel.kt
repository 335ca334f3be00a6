/*
 * Pairs one set of entered goods parameters with their validation result.
 */
package com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model

import androidx.annotation.Keep

@Keep
data class GoodsFillActionModel(
    val params: GoodsParams,
    val isValidData: Boolean
)
