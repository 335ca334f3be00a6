package app.domain8

import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetRepositoryFlowUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any {
        // Returns the preference store's draft-created flag flow as Any; callers must cast it.
        return repository.preferenceStore.draftCreatedState
    }
}
