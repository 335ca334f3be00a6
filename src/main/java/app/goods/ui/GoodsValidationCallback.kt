/*
 * Applies one goods validation result to the GoodsView in two steps selected by pos. At pos 0 the
 * value is a GoodsResultBuilder, and the callback hands it a copy of itself at pos 1, so the
 * builder's success path feeds the same callback back in. At any other pos the value is a
 * SimpleValidationModel: its error is shown on the field matching validationType, and its validity
 * is stored in the view's flag. The flag is written before notifyGoodsFilled, so the filled check
 * sees the new result.
 */
package app.goods.ui

import app.binding.GoodsFormBinding as ChoosePudoBinding
import app.goods.ui.GoodsResultBuilder as ResultBuilder
import com.elmelix.meestcore.domain.model.simpleValidation.SimpleValidationModel
import com.elmelix.meestcore.presentation.customView.inputField.InputFieldView
import com.elmelix.meestcore.presentation.customView.selectableField.SelectableField
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.GoodsView
import com.elmelix.meestcreateparcel.presentation.customView.goodsItemView.model.GoodsValidationType

class GoodsValidationCallback(
    val view: GoodsView,
    val validationType: GoodsValidationType,
    val goodsState: GoodsState,
    val pos: Int
): (Any) -> Unit {
    override fun invoke(value: Any) {
        when(pos) {
            0-> {
                (value as ResultBuilder).onSuccess(GoodsValidationCallback(
            view,
            validationType,
            goodsState,
            1
        ))}

            else-> {
                // The cast fails with ClassCastException if a builder or any other object arrives
                // at a pos other than 0.
                val result = value as SimpleValidationModel
                when (validationType) {
                    GoodsValidationType.CATEGORY -> {
                        // goodsState decides whether the new-goods or the edit-goods form binding
                        // shows the error; for any other state no field is touched, but the
                        // validity flag below is still updated.
                        when (goodsState) {
                            GoodsState.NEW_GOODS_STATE -> {
                                // Both the new and edit bindings are cast to the same form binding
                                // type, so both layouts are expected to share it.
                                val binding = view.binding.newGoodsBinding as ChoosePudoBinding
                                binding.selectField.showError(result.error, false)
                            }

                            GoodsState.EDIT_GOODS_STATE -> {
                                val binding = view.binding.editGoodsBinding as ChoosePudoBinding
                                binding.selectField.showError(result.error, false)
                            }

                            else -> {}
                        }
                        // This is set whatever the state was, so a category result still counts
                        // for the filled check even when no form shows it.
                        view.categoryValid = result.isValid
                    }


                    GoodsValidationType.QUANTITY -> {
                        when (goodsState) {
                            GoodsState.NEW_GOODS_STATE -> {
                                val binding = view.binding.newGoodsBinding as ChoosePudoBinding
                                // QUANTITY maps to firstInput, DECLARED_VALUE to secondInput and
                                // IMEI to thirdInput of the same binding type, while CATEGORY uses
                                // selectField instead.
                                binding.firstInput.setErrorOrRemoveErrorIfEmpty(result.error)
                            }

                            GoodsState.EDIT_GOODS_STATE -> {
                                val binding = view.binding.editGoodsBinding as ChoosePudoBinding
                                binding.firstInput.setErrorOrRemoveErrorIfEmpty(result.error)
                            }

                            else -> {}
                        }
                        view.quantityValid = result.isValid
                    }

                    GoodsValidationType.DECLARED_VALUE -> {
                        when (goodsState) {
                            GoodsState.NEW_GOODS_STATE -> {
                                val binding = view.binding.newGoodsBinding as ChoosePudoBinding
                                binding.secondInput.setErrorOrRemoveErrorIfEmpty(result.error)
                            }

                            GoodsState.EDIT_GOODS_STATE -> {
                                val binding = view.binding.editGoodsBinding as ChoosePudoBinding
                                binding.secondInput.setErrorOrRemoveErrorIfEmpty(result.error)
                            }

                            else -> {}
                        }
                        view.priceValid = result.isValid
                    }

                    GoodsValidationType.IMEI -> {
                        when (goodsState) {
                            GoodsState.NEW_GOODS_STATE -> {
                                val binding = view.binding.newGoodsBinding as ChoosePudoBinding
                                binding.thirdInput.setErrorOrRemoveErrorIfEmpty(result.error)
                            }

                            GoodsState.EDIT_GOODS_STATE -> {
                                val binding = view.binding.editGoodsBinding as ChoosePudoBinding
                                binding.thirdInput.setErrorOrRemoveErrorIfEmpty(result.error)
                            }

                            else -> {}
                        }
                        view.imeiValid = result.isValid
                    }
                }
                // Runs once per result on every non-zero pos, after the flag is stored, so the
                // completeness check reflects this result.
                view.notifyGoodsFilled()
            }
        }
    }
}
