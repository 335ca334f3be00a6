/*
 * Serves as both configurator and result handler for the view model's use cases. Builder cases
 * receive a ResultBuilder and register new MisaNorCallback2 or MisaNorListener instances, with
 * other indices, as success and error handlers. Those handler cases then cast the delivered value
 * and update the view model. The chains are 0 to 12 and 13, 2 to 14, 5 to 15 and 16, 7 to 11, 18
 * to 19, 20 to 3 and 4, and 21 to 8; case 11 starts another use case with builder 18. Any index
 * below 0 or above 21 falls to the last builder, which sends errors to case 9.
 */
package misanor.callbacks

import usecase.ResultBuilder as UseCaseCallbacks
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsState
import com.elmelix.meestcreateparcel.domain.model.serverDriven.NextNavigationUI
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorListener
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.MisaNorViewModel
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceFullDataModel

/**
 * Use case callbacks of [MisaNorViewModel]; [caseIndex] selects which body runs.
 */
class MisaNorCallback2(
    val viewModel: MisaNorViewModel,
    val caseIndex: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?): Unit = when (caseIndex) {
        // Insurance limits: success and error handlers.
        0 -> {
            // The generic cast is unchecked; at runtime only the check that p1 is a ResultBuilder
            // is made.
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 12))
            callbacks.onError(MisaNorCallback2(viewModel, 13))
        }

        1 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorListener(viewModel, 0))
        }

        2 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 14))
        }

        3 -> {
            // Registered by case 20 as its success handler, this case expects exactly Unit and
            // fails on any other value.
            p1 as Unit
            viewModel.showLoading()
        }

        4 -> viewModel.handleError(p1 as Exception)

        // Navigation: success and error handlers.
        5 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 15))
            callbacks.onError(MisaNorCallback2(viewModel, 16))
        }

        6 -> {
            val list = p1 as List<GoodsDataUI>
            viewModel.run {
                showLoading()
                // The goods list is applied only when _parcelCreationState holds a value, but
                // hasNoGoods is cleared either way.
                _parcelCreationState.value?.let { handleGoodsListChange(list, it) }
                hasNoGoods = false
            }
        }

        7 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 11))
        }

        // Updated goods list: mark the goods item as saved.
        8 -> {
            val list = p1 as List<GoodsDataUI>
            // Registered by case 21. last() throws on an empty list; the item is changed in place
            // before the list is emitted, so observers receive the saved button state.
            list.last().apply {
                buttonState = GoodsState.SAVED_GOODS_STATE
                shouldShowButtons = true
            }
            viewModel._goodsListEvent.tryEmit(list)
            // goodsItemUpdated is set to null only after the list has been emitted.
            viewModel.goodsItemUpdated.setValue(null)
        }

        9 -> viewModel.handleError(p1 as Exception)

        10 -> {
            val list = p1 as List<GoodsDataUI>
            viewModel.run {
                showLoading()
                _parcelCreationState.value?.let { handleGoodsListChange(list, it) }
            }
        }

        // Insurance data: store the selected type and convert the fee into the chosen currency.
        11 -> {
            val model = p1 as InsuranceFullDataModel
            // Registered by case 7. The chosen type and group are stored before the fee conversion
            // starts; the converted value comes back through cases 18 and 19.
            viewModel.selectedInsuranceType = model.insuranceGroupModel.type
            viewModel.insuranceFeeRadioGroup.setValue(model.insuranceGroupModel)
            val collectedModel = model.collectedModel
            viewModel.insuranceFeeRadioGroupUseCase.run {
                // currencyType and amount are assigned before execute so that the conversion uses
                // this model's values.
                currencyType = collectedModel.currencyType
                amount = collectedModel.insuranceFee
                execute(MisaNorCallback2(viewModel, 18))
            }
        }

        12 -> viewModel._insuranceLimits.value = p1 as InsuranceLimitsUI

        13 -> viewModel.handleError(p1 as Exception)

        // New goods list: reset validation on the goods item and offer adding another one.
        14 -> {
            val list = p1 as List<GoodsDataUI>
            // Registered by case 2. It works like case 8, except that error and validation are
            // reset and the button offers adding another item; it also throws on an empty list.
            list.last().apply {
                error = null
                isNeedToValidate = false
                buttonState = GoodsState.NEW_GOODS_ANOTHER_ONE
                shouldShowButtons = true
            }
            viewModel._goodsListEvent.tryEmit(list)
            viewModel.goodsItemUpdated.setValue(null)
        }

        15 -> {
            // Success handler of the navigation chain that case 5 registers.
            val step = p1 as NextNavigationUI
            viewModel.showLoading()
            viewModel.navigateToShipment.setValue(step)
        }

        16 -> viewModel.handleError(p1 as Exception)

        17 -> viewModel.handleError(p1 as Exception)

        18 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 19))
        }

        // The converted fee string goes to insuranceLimits, a different holder from the
        // _insuranceLimits that case 12 fills.
        19 -> viewModel.insuranceLimits.setValue(p1 as String)

        20 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 3))
            callbacks.onError(MisaNorCallback2(viewModel, 4))
        }

        21 -> {
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorCallback2(viewModel, 8))
        }

        else -> {
            // Success is handed to MisaNorListener with index 1, and errors go to case 9.
            val callbacks = p1 as UseCaseCallbacks<Any?>
            callbacks.onSuccess(MisaNorListener(viewModel, 1))
            callbacks.onError(MisaNorCallback2(viewModel, 9))
        }
    }
}
