package app.domain8

import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class GetRepositoryStatusFlowUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any {
        // Returns the statusFlow of the repository preference as Any; callers must cast it.
        return repository.preference.statusFlow
    }
}
