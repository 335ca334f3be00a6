package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import com.elmelix.meestcreateparcel.domain.model.goods.Goods
import coroutines.CoroutineLaunchers
import flows.DataFlow

/**
 * Selector 0 starts observing the given parcel data flow;
 * any other selector applies the given goods list to the current parcel.
 */
class MisaNorListener(
    private val viewModel: MisaNorViewModel,
    private val selector: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (selector) {
            0 -> {
                // The cast throws ClassCastException if selector 0 is given anything but a
                // DataFlow.
                val flow = p1 as DataFlow
                // The job is stored on the view model so a later subscription can replace or
                // cancel it.
                viewModel.categoryJob = CoroutineLaunchers.launchJob(viewModel.createScope()) {
                    viewModel.collectParcelData(flow)
                }
            }

            else -> {
                // The cast is unchecked, so a list of another element type only fails where
                // elements are read.
                @Suppress("UNCHECKED_CAST")
                val goodsList = p1 as List<Goods>
                viewModel.clearGoodsError()
                val newState =
                    viewModel.parcelCreationState.value?.copy(goods = goodsList) ?: return
                // The update runs asynchronously, so the change notification below may fire before
                // the parcel is saved.
                CoroutineLaunchers.launchTask(viewModel.createScope()) {
                    viewModel.updateParcel(newState)
                }
                viewModel.onGoodsListChanged(goodsList, newState)
            }
        }
    }
}
