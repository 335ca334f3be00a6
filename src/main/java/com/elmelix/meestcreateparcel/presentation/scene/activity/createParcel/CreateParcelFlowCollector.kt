/*
 * Starts a coroutine in the view model's scope that collects the flow passed in, picking the
 * collector by the kind fixed at construction: 0 for parcel creation, 1 for the message bus, and
 * any other value for draft creation. The unchecked casts hold only when the caller's flow element
 * type matches that kind.
 */
package com.elmelix.meestcreateparcel.presentation.scene.activity.createParcel

import coroutine.CoroutineLauncher
import createparcel.callbacks.ParcelCreateViewModel
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcreateparcel.data.local.model.ParcelCreationEntity
import kotlinx.coroutines.flow.Flow

class CreateParcelFlowCollector(
    private val viewModel: ParcelCreateViewModel,
    private val kind: Int
) : Function1<Flow<*>, Unit> {
    override fun invoke(flow: Flow<*>) {
        when (kind) {
            0 -> {
                // This job is not kept in any field, so nothing here can cancel it later.
                CoroutineLauncher.launch(viewModel.createScope(), { collectParcelCreation(flow as Flow<ParcelCreationEntity>, viewModel) })
            }
            1 -> {
                // Only one messages collector may run at a time
                viewModel.messagesJob?.cancel(null)
                viewModel.messagesJob = null
                viewModel.messagesJob =
                    CoroutineLauncher.launch(viewModel.createScope(), { collectMessageBus(flow as Flow<List<MessageBusItemModel>>, viewModel) })
            }
            else -> {
                // Any kind other than 0 or 1, such as 2 or -1, lands here.
                viewModel.flowCollectionJob =
                    CoroutineLauncher.launch(viewModel.createScope(), { collectDraftCreated(flow as Flow<Unit>, viewModel) })
            }
        }
    }
}
