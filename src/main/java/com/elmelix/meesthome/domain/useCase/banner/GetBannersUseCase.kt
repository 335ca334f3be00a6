package com.elmelix.meesthome.domain.useCase.banner

import com.elmelix.meestcore.data.network.ResultObject
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.banner.BannerUI

class GetBannersUseCase(private val repository: HomeRepository) : BaseUseCase<List<BannerUI>>() {

    override suspend fun executeOnBackground(): List<BannerUI> {
        val result = repository.getBanners()
        // An error result is rethrown as an exception, so callers never receive an empty list in
        // its place.
        if (result is ResultObject.Error) throw extractException(result)
        return (result as ResultObject.Success<List<BannerUI>>).data
    }
}
