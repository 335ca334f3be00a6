/*
 * Forwards batches of message bus items to the view model: each PROMOCODE_DELETED item sets
 * toastMessage to its message, and all other types are ignored.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel

import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcore.data.network.model.MessageBussType
import createparcel.callbacks.ParcelCreateViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectMessageBus(
    flow: Flow<List<MessageBusItemModel>>,
    viewModel: ParcelCreateViewModel
) {
    flow.collectLatest { result ->
        result.forEach {
            when (it.type) {
                // Each match overwrites toastMessage, so the last matching item in a list gives
                // the final value.
                MessageBussType.PROMOCODE_DELETED -> {
                    viewModel.toastMessage.value = it.message
                }

                else -> {}
            }
        }
    }
}
