/*
 * Loads the tutorial pages of one parcel's manual from the home repository, like the onboarding
 * fetch but keyed by parcelId.
 */
package com.elmelix.meesthome.domain.useCase.tutorial

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.tutorial.TutorialPagerUiModel

internal class GetParcelManualUseCase(
    private val repository: HomeRepository,
) : BaseUseCase<List<TutorialPagerUiModel>>() {

    /**
     * Assign before execution, because a null value makes checkNotNull throw
     * IllegalStateException.
     */
    var parcelId: Long? = null

    /**
     * An ErrorResult is rethrown as its extracted exception, and any other result is read as the
     * page list.
     */
    override suspend fun executeOnBackground(): List<TutorialPagerUiModel> =
        when (val result = repository.getParcelManual(id = checkNotNull(parcelId))) {
            is ErrorResult -> throw result.extractException()
            else -> (result as SuccessResult).data as List<TutorialPagerUiModel>
        }
}
