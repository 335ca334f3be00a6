package goods.control

/** The goods adapter's name for listeners.GoodsControlListener. */
typealias GoodsControlListener = listeners.GoodsControlListener
