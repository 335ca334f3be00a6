/*
 * Sets up the goods list once a currency is known, in two steps chosen by kind. Kind 0 takes a
 * ResultBuilder and registers a kind-1 copy of itself as its success handler. Kind 1 takes the
 * CurrencyTypes result and stores it as the declared-value currency. It then builds the list,
 * marks the last item's buttons, emits the list and resets goodsItemUpdated.
 */
package misanor.callbacks

import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.domain.model.goods.ItemType
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import app.goods.GoodsDataFactory
import usecase.ResultBuilder

/**
 * Any kind other than 0 runs the currency step. Each branch casts its argument unchecked, so a
 * value of the wrong type throws ClassCastException.
 */
class CurrencyGoodsInitLambda(
    private val viewModel: MisaNorViewModel,
    private val entity: ParcelCreationEntity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val resultBuilder = value as ResultBuilder<Any?>
                resultBuilder.onSuccess(CurrencyGoodsInitLambda(viewModel, entity, 1))
            }
            else -> {
                val currency = value as CurrencyTypes
                val viewModel = viewModel
                viewModel.apply {
                    _declaredValueInputEvent.value = currency
                    val entity = entity
                    val goodsList = ArrayList<GoodsDataUI>()

                    val buttonState: GoodsState

                    // With no saved goods, the list gets one default item for the currency and
                    // NEW_GOODS_STATE. Otherwise all saved goods are copied in order and
                    // SAVED_GOODS_STATE is used.
                    if (entity.parcelGoods.isEmpty()) {
                        goodsList.add(GoodsDataFactory.createDefaultGoods(currency, resourceProvider))
                        buttonState = GoodsState.NEW_GOODS_STATE
                    } else {
                        goodsList.addAll(entity.parcelGoods)
                        buttonState = GoodsState.SAVED_GOODS_STATE
                    }

                    // Both branches add at least one item, so last() does not throw here.
                    goodsList.last().apply {
                        this.buttonState = buttonState
                        shouldShowButtons = true
                        // True only when a misaNorTypeModel is present and the selected item type
                        // is DOCUMENT.
                        this.isDocument =
                            entity.misaNorTypeModel != null && selectedItemType == ItemType.DOCUMENT
                    }

                    _goodsListEvent.tryEmit(goodsList)

                    goodsItemUpdated.setValue(null)
                }
            }
        }
    }
}
