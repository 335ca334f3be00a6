package app.domain4

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

/**
 * Follows the stored bottom menu (its items and the notifications badge): hands back the flow of its changes.
 */
class GetHomeDataUseCase (
    val repository: HomeRepository
) : BaseUseCase<Any?>() {



    override suspend fun executeOnBackground() = repository.preferenceStore.menuState


}
