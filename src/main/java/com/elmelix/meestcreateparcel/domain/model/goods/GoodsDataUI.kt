/*
 * Holds one goods entry of a parcel form as display-ready strings, plus mutable flags for its edit
 * stage, buttons, validation messages and IMEI input.
 */
package com.elmelix.meestcreateparcel.domain.model.goods

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationModel

/**
 * Equality, hashCode and copy cover every constructor property, including the vars, so changing
 * goodsState or error in place changes equality of an instance already kept in a set or map.
 */
@Keep
data class GoodsDataUI(
    val id: Long,
    val category: String, var goodsPrice: String, val goodsPriceText: String,
    val goodsCount : String,
    val goodsCountText: String,
    val goodsHsCode: String, var goodsState: GoodsState,
    val categoryDescription: String,
    val shipmentId: Long? = null,
    var editedInfo: EditedGoodsParams? = null,
    var buttonState: GoodsState = GoodsState.NEW_GOODS_STATE,
    var shouldShowButtons: Boolean = false,
    val declaredValueTitle: String,
    var error: String? = "",
    var validationResult: MisaNorValidationModel? = null,
    var declaredValueError: String? = "",
    var isNeedToValidate: Boolean = false,
    var imei: String = "",
    var shouldShowImei: Boolean = false,
    var isDocument: Boolean = false,
    var description: String = ""
)
{
    companion object
}
