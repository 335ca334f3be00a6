package com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState

import androidx.annotation.Keep

/**
 * Constants are referenced by name, so renaming one changes what callers and kept code see.
 */
@Keep
enum class ProfileDetailsState {
    USER_DATA, CONTACT_INFO, LOCATION_SETTINGS, SENDER_ADDRESS, SECURITY;

    // The section's key on the settings screen: its position in this list.
    val value: Int get() = ordinal

    // The key the activity holds while this section's form may be submitted.
    val submitEnabled: Int get() = value

    // The key under which this section asks the activity for a choice dialog.
    val submitRecoverPasswordKey: String get() = name
}
