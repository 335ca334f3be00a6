/*
 * Applies a validation result to the goods list. Kind 0 takes a ResultBuilder, registers a kind-1
 * copy for success and a MisaNorCallback2 with argument 17 for failure. Kind 1 copies the current
 * goods list, replaces its last item with a copy carrying the validation error and result, emits
 * the new list and calls onAllValid when everything is valid.
 */
package misanor.callbacks

import validation.ValidationAction
import usecase.ResultBuilder
import com.elmelix.meestcreateparcel.domain.model.MisaNorValidationModel
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsParams
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull

class GoodsValidationLambda(
    private val viewModel: MisaNorViewModel,
    private val onAllValid: ValidationAction,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val builder = value as ResultBuilder<Any?>
                builder.onSuccess(GoodsValidationLambda(viewModel, onAllValid, 1))
                builder.onFailure(MisaNorCallback2(viewModel, 17))
            }
            else -> {
                val result = value as MisaNorValidationModel
                val viewModel = viewModel
                val updatedList = ArrayList<GoodsDataUI>()
                val liveData = viewModel._goodsListEvent
                // A null current value is read as an empty list. The items go into a new
                // ArrayList, so the emitted list is a different instance from the current one.
                updatedList.addAll(liveData.getValueBlockedOrNull().orEmpty())
                val goodsParams: GoodsParams? = viewModel.goodsParams.value

                // Only the last item is rewritten. For an empty list nothing is replaced, but an
                // empty list is still emitted.
                updatedList.lastOrNull()?.let { goodsItem ->
                    val state = goodsItem.goodsState
                    // Edited or saved goods keep their own values instead of the entered params
                    val errorValidation = if(state == GoodsState.EDIT_GOODS_STATE
                        || state == GoodsState.SAVED_GOODS_STATE) {
                        null
                    } else {
                        // For other states the entered params win. When goodsParams is null, every
                        // field below keeps the item's own value.
                        goodsParams
                    }


                    // For example, state NEW with entered price 12 and no count sets both
                    // goodsPrice and goodsPriceText to 12 and keeps the count. With isAllValid
                    // false, isNeedToValidate becomes true.
                    goodsItem.copy(
                        error = result.goodsValidationModel.error,
                        validationResult = result,
                        isNeedToValidate = !result.isAllValid,
                        goodsPrice = errorValidation?.price ?: goodsItem.goodsPrice,
                        goodsPriceText = errorValidation?.price ?: goodsItem.goodsPriceText,
                        goodsCount = errorValidation?.count ?: goodsItem.goodsCount,
                        goodsCountText = errorValidation?.count ?: goodsItem.goodsCountText,
                        description = errorValidation?.description ?: goodsItem.description
                    ).also { shipment ->
                        updatedList.removeAt(updatedList.lastIndex)
                        // Removing the last element and then adding the copy keeps it in the same,
                        // final position.
                        updatedList.add(shipment)
                    }
                }

                // The list is emitted even when validation fails, so the errors reach the
                // observers.
                liveData.tryEmit(updatedList)

                if (result.isAllValid) {
                    // Runs only after the updated list has been emitted.
                    onAllValid()
                }
            }
        }
    }
}
