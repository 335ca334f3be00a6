/*
 * Applies a category picked for a goods row. It finds the goods item whose id equals the view
 * model's current goods type and copies it with the category's name, HS code and English
 * description. The copy and the current list then go to the view model's update use case. Items in
 * the edit state get the category inside their edited info, and their own fields stay untouched;
 * other items get it directly, merged with any price, count and description held in goodsParams.
 */
package misanor.callbacks

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcreateparcel.domain.model.goods.EditedGoodsParams
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.domain.model.goods.category.CategoryUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorFragment

class CategorySelectedCallback(
    val fragment: MisaNorFragment,
    val goodsIndex: Int,
) : (CategoryUI) -> Unit {

    override fun invoke(p1: CategoryUI) {
        fragment.run {
            val updatedGoods: GoodsDataUI?
            val goodsItems = viewModel._goodsListEvent.getValueBlockedOrNull()
            val goodsType = viewModel.goodsTypeEvent.value
            // Last goods item whose id matches the selected one.
            val selectedGoodsItem = goodsItems?.findLast {
                // A null goods type makes this null rather than true, so nothing matches and no
                // update is sent.
                goodsType?.equals(it.id) == true
            }
            if (selectedGoodsItem?.goodsState == GoodsState.EDIT_GOODS_STATE) {
                // If the item has no edited info yet, a fresh EditedGoodsParams is built that
                // holds only these three values.
                val newEditedInfo = selectedGoodsItem.editedInfo?.copy(
                    category = p1.categoryName,
                    goodsHsCode = p1.categoryHsCode,
                    categoryDescription = p1.descriptionEn
                ) ?: EditedGoodsParams(
                    category = p1.categoryName,
                    goodsHsCode = p1.categoryHsCode,
                    categoryDescription = p1.descriptionEn
                )
                updatedGoods = selectedGoodsItem.copy(
                    editedInfo = newEditedInfo,
                    imei = if (selectedGoodsItem.imei.isEmpty()) {
                        ""
                    } else {
                        selectedGoodsItem.imei
                    },
                    shouldShowImei = p1.isImeiRequired,
                )
            } else if (selectedGoodsItem != null) {
                // Non-null goodsParams values override the item's own: with a price of 5 and a
                // null count, goodsPrice and goodsPriceText both become 5, while the count fields
                // keep the item's values.
                val errorViewModelState = viewModel.goodsParams.value
                updatedGoods = selectedGoodsItem.copy(
                    category = p1.categoryName,
                    goodsHsCode = p1.categoryHsCode,
                    categoryDescription = p1.descriptionEn,
                    goodsPrice = errorViewModelState?.price ?: selectedGoodsItem.goodsPrice,
                    goodsPriceText = errorViewModelState?.price ?: selectedGoodsItem.goodsPriceText,
                    goodsCount = errorViewModelState?.count ?: selectedGoodsItem.goodsCount,
                    goodsCountText = errorViewModelState?.count ?: selectedGoodsItem.goodsCountText,
                    shouldShowImei = p1.isImeiRequired,
                    imei = if (p1.isImeiRequired) selectedGoodsItem.imei.orEmpty() else "",
                    description = errorViewModelState?.description ?: selectedGoodsItem.description,
                )
            } else {
                updatedGoods = null
            }
            // goods and goodsList are assigned on the use case before execute, so the run works on
            // this copy and this list; GoodsButtonStateLambda with index 1 receives the result.
            updatedGoods?.let {
                viewModel.updateGoodsListUseCase.run {
                    goods = it
                    goodsList = goodsItems
                    execute(GoodsButtonStateLambda(viewModel, goodsType, goodsItems, 1))
                }
            }
            // This runs even when no item matched, so the row at goodsIndex is redrawn in every
            // case, possibly from unchanged data.
            refreshGoodsItem(goodsIndex)
        }
    }
}
