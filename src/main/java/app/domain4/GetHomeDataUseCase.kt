package app.domain4

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

/**
 * Reads the stored bottom menu (its items and the notifications badge) on the background side of the use case.
 */
class GetHomeDataUseCase (
    val repository: HomeRepository
) : BaseUseCase<Any?>() {



    override suspend fun executeOnBackground() = repository.preferenceStore.getMenu()


}
