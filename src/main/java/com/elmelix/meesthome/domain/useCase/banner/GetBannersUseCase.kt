/*
 * Fetches the banner list from the home repository on a background coroutine and returns it, or
 * throws if the repository reports an error.
 */
package com.elmelix.meesthome.domain.useCase.banner

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meesthome.data.repository.HomeRepository
import com.elmelix.meesthome.domain.model.banner.BannerUI

class GetBannersUseCase(private val repository: HomeRepository) : BaseUseCase<List<BannerUI>>() {

    override suspend fun executeOnBackground(): List<BannerUI> {
        val result = repository.getBannersList()
        // An error result is turned into the exception built by extractException, so no list is
        // returned.
        if (result is ErrorResult) throw extractException(result)
        // Any non-error result is cast to SuccessResult, and its data to a list of banners without
        // a type check.
        return (result as SuccessResult).data as List<BannerUI>
    }
}
