/*
 * These are aliases only, so they add no types. Code written against either name uses the same
 * class, and any change to an aliased class reaches every use under its alias.
 */
package accountsettings.callbacks

// The profile details screen's callbacks under the names its section setup uses; each is the class
// with the same constructor and kinds.

typealias AccountSettingsDetailsAction = AccountDetailsFunction0
typealias AccountSettingsDetailsValueCallback = AccountDetailsFunction1
typealias SecuritySettingsAction = PasswordValidationFunction0
typealias PasswordTextCallback = PasswordInputHandler
typealias PasswordFocusCallback = PasswordTooltipHider
typealias SenderAddressInputCallback = AddressFieldFunction1
typealias StateSelectionCallback = ProvinceSelectionHandler
