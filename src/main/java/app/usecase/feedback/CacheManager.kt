/*
 * Returns the preference store's authCountryState wrapped in a FlowWrapper with argument 1. The
 * use case only hands the flow back, and the caller collects it.
 */
package app.usecase.feedback

import com.elmelix.meesthome.data.repository.HomeRepository

import com.elmelix.meestcore.domain.useCase.BaseUseCase

import kotlinx.coroutines.flow.Flow

import mapping.FlowWrapper

class CacheManager(private val repository: HomeRepository) : BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Flow<*> {
        return FlowWrapper(repository.preferenceStore.authCountryState, 1)
    }
}
