/*
 * Returns the preference store's user state wrapped in a FlowWrapper with argument 1, typed only
 * as Flow<*> for callers to collect.
 */
package app.domain9

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import kotlinx.coroutines.flow.Flow
import mapping.FlowWrapper

class ObserveUserFlowUseCase(
    val repository: HomeRepository
) : BaseUseCase<Flow<*>>() {
    override suspend fun executeOnBackground(): Flow<*> =
        FlowWrapper(repository.preferenceStore.userState, 1)
}
