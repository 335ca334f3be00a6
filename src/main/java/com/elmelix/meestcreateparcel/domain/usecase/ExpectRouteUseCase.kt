package com.elmelix.meestcreateparcel.domain.usecase

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestcreateparcel.data.repository.CreateParcelRepositoryImpl
import repository.ParcelRepository

class ExpectRouteUseCase(
    private val repository: ParcelRepository
) : BaseUseCase<Boolean>() {

    var originCountryCode: String? = null
    var destinationCountryCode: String? = null
    var parcelType: String? = null
    var expectedDate: String? = null

    override suspend fun executeOnBackground(): Boolean {
        // Origin, destination and parcel type must be set before execution, or checkNotNull throws
        // IllegalStateException.
        checkNotNull(originCountryCode)
        checkNotNull(parcelType)
        checkNotNull(destinationCountryCode)
        // expectedDate may stay null and is passed through as is; an error result is rethrown as
        // the extracted exception.
        return when (val response = (repository as CreateParcelRepositoryImpl).expectRoute(
            originCountryCode = originCountryCode!!,
            destinationCountryCode = destinationCountryCode!!,
            parcelType = parcelType!!,
            expectedDate = expectedDate
        )) {
            is ResultObject.Error -> throw extractException(response)
            is ResultObject.Success -> response.data
        }
    }
}
