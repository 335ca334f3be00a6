package com.elmelix.meesthome.domain.useCase.country

import com.elmelix.meestcore.data.local.model.country.CountryEntity
import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository

class GetCountryInfoUseCase(private val repository: HomeRepository) : BaseUseCase<CountryEntity>() {

    /**
     * Any non-error result is treated as success; the cast fails if the repository returns another
     * kind of result.
     */
    override suspend fun executeOnBackground(): CountryEntity {
        val result = repository.getCountryInfo()
        if (result is ResultObject.Error) throw extractException(result)
        return (result as ResultObject.Success<CountryEntity>).data
    }
}
