/*
 * Collects a flow of message-bus item lists in a coroutine on the view model's scope and acts only
 * on items of type PROMOCODE_DELETED. Each such item is posted as a failed result with its
 * message, then set on the removal use case, which is executed. Each call first cancels the job
 * held in loadJob, so repeated calls don't stack collectors.
 */
package com.elmelix.meesthome.presentation.scene.activity.prireTo

import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcore.data.network.model.MessageBussType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.prireto.PrireToViewModel

class MessageBusFlowObserver(
    private val viewModel: PrireToViewModel,
) : (Flow<@JvmSuppressWildcards List<MessageBusItemModel>>) -> Unit {
    override fun invoke(messageBussFlow: Flow<List<MessageBusItemModel>>) = with(viewModel) {

        loadJob?.cancel()
        loadJob = createScope().launch {
            messageBussFlow
                .collect { data ->
                    data.forEach {
                        if (it.type == MessageBussType.PROMOCODE_DELETED) {
                            postResult(false, message = it.message)
                            removeItemFromMessageBusUseCase.setItem(it)
                            removeItemFromMessageBusUseCase.execute { }
                        }
                    }
                }
        }
    }

}
