/*
 * Hands back the repository preference store's cartState object unchanged, typed as Any, as the
 * use case's result.
 */
package app.domain8

import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class ObserveRecreateHomeActivityFlagUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any {
        // Returns the preference store's recreate-home flag flow as Any; callers must cast it.
        return repository.preferenceStore.cartState
    }
}
