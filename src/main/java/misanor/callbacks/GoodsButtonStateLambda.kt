/*
 * Updates the button state of one goods item and republishes the list. Kind 0 takes the current
 * goods list, finds the last item whose id equals goodsId, shows its buttons and sets buttonState
 * from its goodsState, then emits the list. Any other kind takes a ResultBuilder and registers a
 * kind-0 copy as its success handler.
 */
package misanor.callbacks

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import usecase.ResultBuilder

class GoodsButtonStateLambda(private val viewModel: MisaNorViewModel, private val goodsId: Long?, private val goodsList: List<GoodsDataUI>?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val mutableList = value as List<GoodsDataUI>
                val filteredList = mutableList
                // If no item matches, nothing is changed, but the list is still emitted below.
                val item = filteredList.lastOrNull { it.id == goodsId }
                item?.apply {
                    shouldShowButtons = true
                    // EDIT stays EDIT and every other non-NEW state becomes NEW. NEW turns into
                    // NEW_GOODS_ANOTHER_ONE only when the constructor's goodsList, not the
                    // received list, has more than one entry: 2 items gives ANOTHER_ONE, 1 gives
                    // NEW.
                    buttonState = when (this.goodsState) {
                        GoodsState.EDIT_GOODS_STATE -> GoodsState.EDIT_GOODS_STATE
                        GoodsState.NEW_GOODS_STATE -> {
                            // The !! throws when the captured list is null and the item is in
                            // NEW_GOODS_STATE.
                            if (goodsList!!.size > 1) GoodsState.NEW_GOODS_ANOTHER_ONE else GoodsState.NEW_GOODS_STATE
                        }

                        else -> {
                            GoodsState.NEW_GOODS_STATE
                        }
                    }
                }
                viewModel._goodsListEvent.tryEmit(mutableList)
            }
            else -> {
                val resultBuilder = value as ResultBuilder<Any?>
                resultBuilder.onSuccess(GoodsButtonStateLambda(viewModel, goodsId, goodsList, 0))
            }
        }
    }
}
