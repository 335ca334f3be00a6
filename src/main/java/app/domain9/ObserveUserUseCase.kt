package app.domain9

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import kotlinx.coroutines.flow.Flow
import app.flow.WrappingFlow
import mapping.FlowWrapper
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveUserUseCase(
    val repository: HomeRepository,
) : BaseUseCase<Flow<*>>() {
    override suspend fun executeOnBackground(): Flow<*> {
        val userState = repository.preferenceStore.userState
        // The user state is wrapped in mode 1, passed through e_2.h, then wrapped again with the
        // repository in mode 5.
        val userFlow = FlowWrapper(userState, 1).distinctUntilChanged()
        return WrappingFlow(userFlow, repository, 5)
    }
}
