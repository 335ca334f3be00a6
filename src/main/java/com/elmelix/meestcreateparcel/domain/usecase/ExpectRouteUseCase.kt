/*
 * Passes origin and destination country codes plus two region values to the repository's
 * expectRoute call and returns the Boolean it yields. Callers set the public properties before
 * execution, either directly or through the zip code aliases.
 */
package com.elmelix.meestcreateparcel.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class ExpectRouteUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Boolean>() {

    /**
     * These are read only during executeOnBackground, so they must be assigned before the use case
     * runs.
     */
    var originCountryCode: String? = null
    var destinationCountryCode: String? = null
    var parcelType: String? = null
    var expectedDate: String? = null

    /** The route check's zip codes, kept in parcelType (origin) and expectedDate (destination). */
    var originZipCode: String?
        get() = parcelType
        set(value) { parcelType = value }
    var destinationZipCode: String?
        get() = expectedDate
        set(value) { expectedDate = value }

    override suspend fun executeOnBackground(): Boolean {
        // checkNotNull throws IllegalStateException for an unset origin country, parcelType or
        // destination country, so no repository call is made; expectedDate is not checked and may
        // reach oblastTo as null.
        checkNotNull(originCountryCode)
        checkNotNull(parcelType)
        checkNotNull(destinationCountryCode)
        // The repository must be a CreateParcelRepositoryImpl or the cast throws
        // ClassCastException; an ErrorResult becomes a thrown exception, and anything else is cast
        // to SuccessResult carrying a Boolean.
        return when (val response = (repository as CreateParcelRepositoryImpl).expectRoute(
            countryFrom = originCountryCode!!,
            countryTo = destinationCountryCode!!,
            oblastFrom = parcelType!!,
            oblastTo = expectedDate
        )) {
            is ErrorResult -> throw extractException(response)
            else -> (response as SuccessResult).data as Boolean
        }
    }
}
