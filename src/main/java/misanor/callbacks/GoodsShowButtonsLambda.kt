/*
 * Drives the buttons of one goods item through four kinds. Kind 3 or higher registers a
 * MisaNorCallback2 with argument 10 for success and a kind-0 instance for failure. Kind 1
 * registers kind 2 for success. Kind 2 shows buttons on the matching item of the received list and
 * emits it. Kind 0 reports an exception for this goods item.
 */
package misanor.callbacks

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import usecase.ResultBuilder

class GoodsShowButtonsLambda(private val viewModel2: MisaNorViewModel, private val goods:GoodsDataUI, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val exception = value as Exception
                viewModel2.handleAddGoodsError(
                    error = exception,
                    goods = goods,
                    itemName = goods.goodsPrice
                )
            }
            1 -> {
                val resultBuilder = value as ResultBuilder<Any?>
                resultBuilder.onSuccess(GoodsShowButtonsLambda(viewModel2, goods,2))
            }
            2 -> {
                val goodsList = value as List<GoodsDataUI>
                // findLast takes the last item with the same id. With no match, the list is
                // emitted unchanged.
                val goodsDataUI = goodsList.findLast { it.id == goods?.id }
                goodsDataUI?.shouldShowButtons = true
                viewModel2.apply {
                    viewModel2._goodsListEvent.tryEmit(goodsList)
                    // Reset after the emit, so it follows the updated list.
                    viewModel2.goodsItemUpdated.setValue(null)
                }
            }
            else -> {
                val resultBuilder = value as ResultBuilder<Any?>
                viewModel2.let { failParams ->
                    resultBuilder.onSuccess(MisaNorCallback2(viewModel2, 10))
                    resultBuilder.onFailure(GoodsShowButtonsLambda(failParams, goods,0))
                }
            }
        }
    }
}
