/*
 * Feeds the latest values of eight address fields and the save events, as one array, into the
 * sender address validation use case.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import accountsettings.callbacks.AccountSettingsActionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun AccountSettingsDetailsViewModel.collectAddress() {
    // Nothing is emitted until all nine flows have emitted once, so validation starts only after
    // the first save event.
    combine(
        addressField1Flow,
        addressField2Flow,
        addressField3Flow,
        addressField4Flow,
        addressField5Flow,
        addressField6Flow,
        addressField7Flow,
        addressField8Flow,
        saveEvents
    ) { it }.collectLatest { result ->
        validateSenderAddressDataUseCase.apply { this.arguments = result }.execute(AccountSettingsActionHandler(this, 10))
    }
}
