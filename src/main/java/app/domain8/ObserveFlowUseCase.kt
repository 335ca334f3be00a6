/*
 * Wraps the preference store's parcel flags state in a FlowWrapper and returns it as Any, so
 * callers must cast the result.
 */
package app.domain8

import mapping.FlowWrapper
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meestcore.domain.useCase.BaseUseCase

class ObserveFlowUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Any {
        return FlowWrapper(repository.preferenceStore.parcelFlagsState, 1)
    }
}
