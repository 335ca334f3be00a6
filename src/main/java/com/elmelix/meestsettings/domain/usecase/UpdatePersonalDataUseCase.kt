/*
 * Updates the first, last and optional middle name through SettingsRepository, using fields the
 * caller sets beforehand, and returns the PersonalDataUi from a successful response.
 */
package com.elmelix.meestsettings.domain.usecase

import app.domain7.ErrorResult
import app.domain7.SuccessResult
import com.elmelix.meestcore.domain.useCase.BaseUseCase
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import repository.SettingsRepository

class UpdatePersonalDataUseCase(private val repository: SettingsRepository) :
    BaseUseCase<PersonalDataUi>() {

    var firstName: String? = null
    var lastName: String? = null
    var patronymic: String? = null

    override suspend fun executeOnBackground(): PersonalDataUi {
        // checkNotNull returns its argument, so a null firstName or lastName throws
        // IllegalStateException before the call. A null patronymic is passed through as
        // middleName.
        val response = repository.updatePersonalData(
            firstName = checkNotNull(firstName),
            lastName = checkNotNull(lastName),
            middleName = patronymic,
        )
        if (response is ErrorResult) throw extractException(response)
        return (response as SuccessResult).data as PersonalDataUi
    }
}
