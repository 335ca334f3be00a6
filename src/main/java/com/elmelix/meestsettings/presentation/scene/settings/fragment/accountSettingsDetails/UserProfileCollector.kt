/*
 * Re-runs profile validation whenever the first, last or middle name or the personal data emits,
 * copying the newest values into the use case before it executes.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import accountsettings.callbacks.AccountSettingsActionHandler
import com.elmelix.meestsettings.domain.model.PersonalDataUi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun AccountSettingsDetailsViewModel.collectUserProfile() {
    // combine waits until all four flows have emitted once; collectLatest cancels an unfinished
    // run when newer values arrive.
    combine(firstNameFlow, lastNameFlow, middleNameFlow, personalDataFlow) { firstName, lastName, middleName, personalData ->
        arrayOf(firstName, lastName, middleName, personalData)
    }.collectLatest { result ->
        validateUserProfileDataUseCase.apply {
            // The casts rely on the array order built above.
            this.firstName = result[0] as String?
            this.lastName = result[1] as String?
            this.middleName = result[2] as String?
            this.personalData = result[3] as PersonalDataUi?
        }.execute(AccountSettingsActionHandler(this, 8))
    }
}
