/*
 * Removes one message-bus item from the list in the preference store's tokenState and emits the
 * updated list back. setItem must run before execution, or it throws IllegalStateException.
 */
package com.elmelix.meesthome.domain.useCase.messageBus

import com.elmelix.meestcore.common.extensions.getValueBlockedOrNull
import com.elmelix.meestcore.data.network.model.MessageBusItemModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class RemoveItemFromMessageBusUseCase(
    private val repository: HomeRepository
) : BaseUseCase<Any?>() {

    private var item: MessageBusItemModel? = null

    fun setItem(item: MessageBusItemModel) {
        this.item = item
    }

    override suspend fun executeOnBackground() {
        val messageBusItem = item ?: throw IllegalStateException("Required value was null.")
        val tokenState = repository.preferenceStore.tokenState
        val currentList = tokenState.getValueBlockedOrNull()?.toMutableList() ?: ArrayList()

        // Only the first element equal to the item is removed. If the item is absent, the
        // unchanged copy is still emitted.
        currentList.remove(messageBusItem)

        tokenState.tryEmit(currentList)
    }
}
