package com.elmelix.meestcreateparcel.domain.model

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI

/**
 * Parcel content validation params model
 *
 * @property goods Goods data
 */
@Keep
data class MisaNorValidationParamsModel(
    val goods: List<GoodsDataUI>,
)
