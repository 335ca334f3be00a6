package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState

/**
 * The extension function that handles the cancel edit click.
 * */
internal suspend fun MisaNorViewModel.processCancelEditClick() {
    // When the goods list has no value, the function returns after clearing, and lastShipmentId
    // and goodsUpdatedEvent stay unchanged.
    _clearGoodsNameEvent.emit(null)
    val savedGoodsList = _goodsListEvent.getValueBlockedOrNull()
        ?.toMutableList() ?: return
    savedGoodsList.forEach { goods ->
        goods.error = null
        goods.isNeedToValidate = false
        goods.goodsState = GoodsState.SAVED_GOODS_STATE
        goods.editedInfo = null
        goods.shouldShowButtons = false
        goods.declaredValueError = null
        // The item whose id matches lastShipmentId copies shouldShowImei and imei from the
        // parcel goods with that id; every other item keeps its own values.
        val lastGoodsItem = _parcelCreationState.value
            ?.parcelGoods
            ?.find {
                it.id == lastShipmentId && it.id == goods.id
            }
        goods.shouldShowImei = lastGoodsItem?.shouldShowImei ?: goods.shouldShowImei
        goods.imei = lastGoodsItem?.imei ?: goods.imei
    }
    // Only the first item gets the buttons and a price made of the digits and dots of
    // goodsPriceText, so "12.50 UAH" becomes "12.50".
    savedGoodsList.firstOrNull()?.let {
        it.buttonState = GoodsState.SAVED_GOODS_STATE
        it.shouldShowButtons = true
        it.goodsPrice = it.goodsPriceText?.filter { char -> char.isDigit() || char == '.' }
            ?: ""
    }
    lastShipmentId = null
    _goodsListEvent.emit(savedGoodsList)
    goodsItemUpdated.setValue(null)
}
