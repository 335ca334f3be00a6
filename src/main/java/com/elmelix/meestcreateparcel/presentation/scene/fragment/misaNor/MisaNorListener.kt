/*
 * Serves as a one-argument function that runs one of two view-model actions chosen by selector: it
 * either starts observing parcel data or applies an edited goods list.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import com.elmelix.meestcreateparcel.domain.model.goods.GoodsDataUI
import coroutine.CoroutineLauncher
import kotlinx.coroutines.flow.Flow

/**
 * Selector 0 starts observing the given parcel data flow;
 * any other selector applies the given goods list to the current parcel.
 */
class MisaNorListener(
    private val viewModel: MisaNorViewModel,
    private val selector: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val flow = p1 as Flow<ParcelCreationEntity>
                // The launched job is stored in the view model's categoryJob field.
                viewModel.categoryJob = CoroutineLauncher.launch(viewModel.createScope()) {
                    viewModel.observeParcelData(flow)
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val goodsList = p1 as List<GoodsDataUI>
                viewModel._goodsErrorEvent.value = null
                // If there is no current parcel state, the list is dropped without emitting or
                // handling anything, though the error has already been cleared.
                val newState =
                    viewModel._parcelCreationState.value?.copy(parcelGoods = goodsList) ?: return
                // handleGoodsListChange runs right away on the caller's thread and does not wait
                // for this coroutine.
                CoroutineLauncher.launch(viewModel.createScope()) {
                    viewModel.emitRemovedGoods(newState)
                }
                viewModel.handleGoodsListChange(goodsList, newState)
            }
        }
    }
}
