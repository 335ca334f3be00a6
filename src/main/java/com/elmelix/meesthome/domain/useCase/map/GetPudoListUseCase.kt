/*
 * Fetches PudoDataUI from the repository using search parameters the caller sets as properties
 * before running, and rethrows an error result as an exception.
 */
package com.elmelix.meesthome.domain.useCase.map

import com.elmelix.meestcore.domain.model.map.pudo.PudoDataUI
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.local.model.map.FilterEntity
import com.elmelix.meesthome.data.repository.HomeRepository
import app.domain7.ErrorResult
import app.domain7.SuccessResult

class GetPudoListUseCase(private val repository: HomeRepository): BaseUseCase<Any?>() {

    var countryCode: String? = null
    var city: String? = null
    var postcode: String? = null
    var radius: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var searchQuery: String? = null
    var filter: FilterEntity? = null
    var pickupType: String? = null

    override suspend fun executeOnBackground(): PudoDataUI {
        // city, searchQuery and countryCode are required, and checkNotNull throws
        // IllegalStateException on the first null one. The other parameters may stay null and are
        // passed unchanged.
        checkNotNull(city)
        checkNotNull(searchQuery)
        checkNotNull(countryCode)
        // The repository's argument order differs from the field order. pickupType comes before
        // filter, and searchQuery is last.
        return when (val response = repository.getPudoList(
            city!!,
            countryCode!!,
            postcode,
            radius,
            latitude,
            longitude,
            pickupType,
            filter,
            searchQuery!!
        )) {
            is ErrorResult -> throw response.extractException()
            else -> (response as SuccessResult).data as PudoDataUI
        }
    }

}
