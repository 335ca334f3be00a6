package com.elmelix.meestcreateparcel.presentation.customView.goodsControlButtonView

/** The goods row holder's name for listeners.GoodsControlListener. */
typealias GoodsControlListener = listeners.GoodsControlListener
