/*
 * Routes text typed into one goods field to the matching GoodsView property, chosen by the fixed
 * pos given at construction. It then asks the view to validate that value or to re-check whether
 * the goods are filled. Validation always runs against the item's own goodsState, or
 * NEW_GOODS_STATE when goodsData is null.
 */
package app.goods.ui

import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsValidationType

class GoodsInputCallback(val view: GoodsView, val pos: Int):(String)->Unit{
    override fun invoke(input: String) {
        // Positions 0 and 4 both mean price, 1 and 5 count, and 2 and 6 IMEI; 3 and any other
        // number mean description, so an unexpected pos still writes the description.
        when(pos) {
            0->{
                view.goodsPrice = input
                view.validateGood(GoodsValidationType.DECLARED_VALUE, input,view.goodsData?.goodsState ?: GoodsState.NEW_GOODS_STATE)
            }

            1->{
                view.goodsCount = input
                view.validateGood(GoodsValidationType.QUANTITY, input,
                    view.goodsData?.goodsState ?: GoodsState.NEW_GOODS_STATE)
            }

            2->{
                view.goodsImei = input
                view.validateGood(GoodsValidationType.IMEI, input,
                    view.goodsData?.goodsState ?: GoodsState.NEW_GOODS_STATE)
            }

            3->{
                // Description has no validation type here, so it only refreshes the filled state.
                view.goodsDescription = input
                view.notifyGoodsFilled()
            }

            4->{
                view.goodsPrice = input
                view.validateGood(GoodsValidationType.DECLARED_VALUE, input,
                    view.goodsData?.goodsState ?: GoodsState.NEW_GOODS_STATE)
            }

            5->{
                view.goodsCount = input
                view.validateGood(GoodsValidationType.QUANTITY, input,
                    view.goodsData?.goodsState ?: GoodsState.NEW_GOODS_STATE)
            }

            6->{
                view.goodsImei = input
                view.validateGood(GoodsValidationType.IMEI, input,
                    view.goodsData?.goodsState ?: GoodsState.NEW_GOODS_STATE)
            }

            else->{
                view.goodsDescription = input
                view.notifyGoodsFilled()
            }
        }
    }
}
