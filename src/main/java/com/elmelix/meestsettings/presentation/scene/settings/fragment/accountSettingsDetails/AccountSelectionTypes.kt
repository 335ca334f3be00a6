/*
 * Type names for the account details screen's values, so its code speaks of countries, currencies
 * and passwords while the data stays in the shared SelectableDataUi, String, Triple and address
 * types; two small data classes hold the password state and a radio choice.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails

import com.elmelix.meestcore.domain.model.SelectableDataUi
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi

// The screen's selections are the pickers' SelectableDataUi; city, street and house number are the
// typed texts.
typealias AccountCountryVO = SelectableDataUi
typealias AccountCurrencyVO = SelectableDataUi
typealias AccountLanguageVO = SelectableDataUi
typealias AccountMeasurementsVO = SelectableDataUi
typealias AccountCityVO = String
typealias AccountWarehouseVO = String

// A password check request: the values of the old, new and repeated password fields.
typealias ValidationEvent = Triple<String, String, String>

// The saved sender address the edited address fields are compared with.
typealias SaveEventType = AutocompleteAddressDataUi.AccountSettingsAddressDataUi

// Whether the user has a password set, so the old password must be entered to change it.
data class PasswordStateModel(val hasPassword: Boolean) {
    /**
     * Equals hasPassword; an account without a password is not asked for the old one.
     */
    val oldPasswordRequired: Boolean
        get() = hasPassword
}

// The option picked in a radio group, by its view id.
data class LocationOption(val option: Int)
