/*
 * Fetches the user's addresses from SettingsRepository. An ErrorResult is thrown as an exception,
 * and a SuccessResult's data is returned as a UserAddressUi list.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.domain.model.UserAddressUi
import repository.SettingsRepository

class GetUserAddressesUseCase(private val repository: SettingsRepository) : BaseUseCase<List<UserAddressUi>>() {
    override suspend fun executeOnBackground(): List<UserAddressUi> {
        val response = repository.getUserAddresses()
        if (response is ErrorResult) throw extractException(response)
        // A response that is neither ErrorResult nor SuccessResult would fail this cast with
        // ClassCastException.
        return (response as SuccessResult).data as List<UserAddressUi>
    }
}
