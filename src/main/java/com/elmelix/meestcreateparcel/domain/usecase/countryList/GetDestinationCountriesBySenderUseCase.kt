/*
 * Fetches the destination countries open to a given sender country. The caller sets
 * senderCountryCode, then the background step asks the parcel repository and either returns the
 * list or rethrows the error it carries.
 */
package com.elmelix.meestcreateparcel.domain.usecase.countryList

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import com.elmelix.meestcreateparcel.domain.model.country.DestinationCountryUI
import repository.ParcelRepository

class GetDestinationCountriesBySenderUseCase(private val repository: ParcelRepository) :
    BaseUseCase<List<DestinationCountryUI>>() {

    /**
     * Must be set before execution; if it is null, checkNotNull throws IllegalStateException
     * before the repository is called.
     */
    var senderCountryCode: String? = null

    override suspend fun executeOnBackground(): List<DestinationCountryUI> {
        checkNotNull(senderCountryCode)
        when (val result = (repository as CreateParcelRepositoryImpl).getDestinationCountriesBySender(
                senderCountry = senderCountryCode!!
            )) {
            is ErrorResult -> {
                throw result.extractException()
            }
            else -> {
                // The list cast is unchecked because of type erasure, so a wrong element type
                // shows up only when an item is read.
                return (result as SuccessResult).data as List<DestinationCountryUI>
            }
        }
    }

}
