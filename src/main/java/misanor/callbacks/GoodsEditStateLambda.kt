/*
 * Puts one goods item into edit mode. Kind 0 takes the goods list, records goodsId as the view
 * model's lastShipmentId, gives the last matching item EDIT_GOODS_STATE with visible buttons,
 * emits the list and resets goodsItemUpdated. Any other kind takes a ResultBuilder and registers a
 * kind-0 copy for success.
 */
package misanor.callbacks

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import usecase.ResultBuilder

class GoodsEditStateLambda(private val viewModel: MisaNorViewModel, private val goodsId: Long, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val mutableList: List<GoodsDataUI> = value as List<GoodsDataUI>
                val filteredList: List<GoodsDataUI> = mutableList
                viewModel.apply {
                    // GoodsErrorHandlerLambda later finds the failed goods by this id, so it is
                    // set even when no item matches.
                    lastShipmentId = goodsId
                }

                // The item's previous buttonState is overwritten, whatever it was.
                filteredList.lastOrNull { it.id == goodsId }?.apply {
                    buttonState = GoodsState.EDIT_GOODS_STATE
                    shouldShowButtons = true
                }

                viewModel._goodsListEvent.tryEmit(mutableList)

                viewModel.apply {
                    // Reset only after the list is emitted, so it follows the new state.
                    viewModel.goodsItemUpdated.setValue(null)
                }
            }
            else -> {
                val resultBuilder = value as ResultBuilder<Any?>
                resultBuilder.onSuccess(GoodsEditStateLambda(viewModel, goodsId, 0))
            }
        }
    }
}
