/*
 * Routes the result of an add-goods call. The constructor's argument order picks the mode:
 * (viewModel, list, params) gives kind 1, and (list, viewModel, params) gives kind 0. Kind 1
 * registers a MisaNorCallback2 with argument 6 for success and a kind-0 instance for failure. Kind
 * 0 passes the exception to handleAddGoodsError.
 */
package misanor.callbacks

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import usecase.ResultBuilder

class GoodsErrorHandlerLambda : (Any?) -> Unit {
    private val kind: Int
    private val viewModel: MisaNorViewModel
    constructor(
        viewModel: MisaNorViewModel,
        goodsList: List<GoodsDataUI>?,
        goodsParams: GoodsParams?,
    ) {
        kind = 1
        this.viewModel = viewModel
        this.goodsList = goodsList
        this.goodsParams = goodsParams
    }

    /**
     * Swapping the first two arguments is the only thing that selects kind 0.
     */
    constructor(
        goodsList: List<GoodsDataUI>?,
        viewModel: MisaNorViewModel,
        goodsParams: GoodsParams?,
    ) {
        kind = 0
        this.goodsList = goodsList
        this.viewModel = viewModel
        this.goodsParams = goodsParams
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val exception = value as Exception
                viewModel.handleAddGoodsError(
                    error = exception,
                    goods = goodsList?.find { it.id == viewModel.lastShipmentId },
                    itemName = goodsParams?.price ?: ""
                )
            }
            else -> {
                val resultBuilder = value as ResultBuilder<Any?>
                viewModel.let { failParams ->
                    resultBuilder.onSuccess(MisaNorCallback2(viewModel, 6))
                    // failParams is the same viewModel, so the failure handler reuses this list
                    // and these params.
                    resultBuilder.onFailure(GoodsErrorHandlerLambda(goodsList, failParams, goodsParams))
                }
            }
        }
    }

    /**
     * Declared without initialisers, so each constructor must assign them.
     */
    private val goodsList: List<GoodsDataUI>?
    private val goodsParams: GoodsParams?
}
