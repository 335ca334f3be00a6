package com.elmelix.meesthome.domain.useCase.tutorial

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel

internal class GetOnboardingUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<List<TutorialPagerUiModel>>() {

    /**
     * An Error result comes out as a thrown exception, not a value, so callers get only the list
     * on success.
     */
    override suspend fun executeOnBackground(): List<TutorialPagerUiModel> =
        when (val result = repository.getOnboarding()) {
            is ResultObject.Error -> throw result.extractException()
            else -> (result as ResultObject.Success<List<TutorialPagerUiModel>>).data
        }
}
