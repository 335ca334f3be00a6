/*
 * Wraps the repository's preference store tokenState in a FlowWrapper, with 1 as its second
 * argument, and returns it as the background result.
 */
package domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import mapping.FlowWrapper

class ObserveMessageBusUseCase(val repository: HomeRepository) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any {
        return FlowWrapper(repository.preferenceStore.tokenState, 1)
    }
}
