/*
 * Sends the onboarding confirmation through the home repository and returns the optional string it
 * yields.
 */
package com.elmelix.meesthome.domain.useCase.tutorial

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

internal class ConfirmOnboardingUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<String?>() {

    /**
     * An ErrorResult becomes a thrown exception; otherwise the SuccessResult data is returned,
     * possibly null.
     */
    override suspend fun executeOnBackground(): String? =
        when (val result = repository.confirmOnboarding()) {
            is ErrorResult -> throw result.extractException()
            else -> (result as SuccessResult).data as String?
        }
}
