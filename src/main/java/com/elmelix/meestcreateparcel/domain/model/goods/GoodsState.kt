/*
 * Stages of a goods entry, used by GoodsDataUI for goodsState and buttonState.
 */
package com.elmelix.meestcreateparcel.domain.model.goods

import androidx.annotation.Keep

@Keep
enum class GoodsState {
    NEW_GOODS_STATE,
    SAVED_GOODS_STATE,
    EDIT_GOODS_STATE,
    NEW_GOODS_ANOTHER_ONE
}
