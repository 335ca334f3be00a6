/*
 * Saves the chosen country transition in the repository's preference store. The caller sets
 * countryTransition first, and a null value is passed on as null.
 */
package com.elmelix.meesthome.domain.useCase.map

import com.elmelix.meestcore.domain.model.CountryDataTransitionModel
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class SetChangeLocationUseCase(private val repository: HomeRepository): BaseUseCase<Any?>() {
    var countryTransition: CountryDataTransitionModel? = null

    override suspend fun executeOnBackground() {
        repository.preferenceStore.setChangeLocation(countryTransition)
    }

}
