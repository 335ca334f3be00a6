/*
 * Loads the onboarding pages as tutorial pager models from the home repository, turning an
 * ErrorResult into a thrown exception.
 */
package com.elmelix.meesthome.domain.useCase.tutorial

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel

internal class GetOnboardingUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<List<TutorialPagerUiModel>>() {

    /**
     * Needs no input; any result that is not an ErrorResult is cast to SuccessResult, so callers
     * get the page list or an exception.
     */
    override suspend fun executeOnBackground(): List<TutorialPagerUiModel> =
        when (val result = repository.getOnboarding()) {
            is ErrorResult -> throw result.extractException()
            else -> (result as SuccessResult).data as List<TutorialPagerUiModel>
        }
}
