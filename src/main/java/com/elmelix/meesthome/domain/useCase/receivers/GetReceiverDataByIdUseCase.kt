/*
 * Fetches the field transition models of one receiver from the home repository, turning the
 * repository result into a plain list or a thrown exception.
 */
package com.elmelix.meesthome.domain.useCase.receivers

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.receiver.ReceiverFieldsTransitionModel

/** The receiver's fields use case under the name the Koin definitions use. */
internal typealias GetReceiverFieldsTransitionsUseCase = GetReceiverDataByIdUseCase

internal class GetReceiverDataByIdUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<List<ReceiverFieldsTransitionModel>>() {
    /**
     * Must be set before execution, because checkNotNull throws IllegalStateException while it is
     * null.
     */
    var receiverId: Long? = null

    /**
     * An ErrorResult is rethrown as its extracted exception, and any other result is treated as a
     * SuccessResult.
     */
    override suspend fun executeOnBackground(): List<ReceiverFieldsTransitionModel> =
        when (val result = repository.getReceiverDataById(id = checkNotNull(receiverId))) {
            is ErrorResult -> throw result.extractException()
            else -> (result as SuccessResult).data as List<ReceiverFieldsTransitionModel>
        }
}
