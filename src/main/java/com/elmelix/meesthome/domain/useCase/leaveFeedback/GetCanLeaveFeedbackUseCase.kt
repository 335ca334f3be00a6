/*
 * Asks the repository whether feedback can be left and turns its integer answer into a Boolean,
 * rethrowing an error result as an exception.
 */
package com.elmelix.meesthome.domain.useCase.leaveFeedback

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class GetCanLeaveFeedbackUseCase(private val repository: HomeRepository): BaseUseCase<Any?>() {
    override suspend fun executeOnBackground(): Boolean {
        // A count above zero gives true; zero or a negative count gives false.
        return when (val canLeaveFeedback = repository.getCanLeaveFeedback()) {
            is ErrorResult -> throw canLeaveFeedback.extractException()
            else -> (canLeaveFeedback as SuccessResult).data as Int > 0
        }
    }
}
