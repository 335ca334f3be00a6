package com.elmelix.meestsettings.domain.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi

/**
 * Kept from shrinking so field names survive; renaming a field can break anything that reads it by
 * name.
 */
@Keep
data class UserDataUi(
    val userPersonalData: PersonalDataUi,
    val userContactData: ContactInfoUi,
    val userLocationData: LocationDataUi,
    val userMyAddressData: AutocompleteAddressDataUi.AccountSettingsAddressDataUi,
    val useBiometrics: Boolean, // Biometrics toggle status for current user.
    val showUserOldPasswordField: Boolean// show/hide user old password field or not.
)
