/*
 * A no-argument function object that asks the fragment to refresh the goods item at the index
 * fixed when the callback was built.
 */
package misanor.callbacks

import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment

/**
 * The category search was cancelled: the goods item at goodsIndex gets its category field reset.
 */
class CategoryCancelCallback(
    val fragment: MisaNorFragment,
    val goodsIndex: Int,
) : () -> Unit {

    override fun invoke() {
        fragment.refreshGoodsItem(goodsIndex)
    }
}
