package app.domain4

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

/**
 * Loads PUDO points from the repository's data source on the background side of the use case.
 */
class GetHomeDataUseCase (
    val repository: HomeRepository
) : BaseUseCase<Any?>() {



    override suspend fun executeOnBackground() = repository.dataSource.getPudoPoints()


}
