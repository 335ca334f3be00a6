/*
 * Asks the repository whether the user's measure system is metric and wraps that flag in a
 * UserMeasureSystem; there is no input and no error result to unwrap.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.UserMeasureSystem
import repository.ParcelRepository

class GetUserMetricSystemFlagUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Any?>() {

    override suspend fun executeOnBackground() : UserMeasureSystem {
        return UserMeasureSystem(isMetric = (repository as CreateParcelRepositoryImpl).isMetricSystem())
    }

}
