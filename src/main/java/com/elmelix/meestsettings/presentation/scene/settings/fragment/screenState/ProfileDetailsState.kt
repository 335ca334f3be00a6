package com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState

import androidx.annotation.Keep

/**
 * Constants are referenced by name, so renaming one changes what callers and kept code see.
 */
@Keep
enum class ProfileDetailsState {
    USER_DATA, CONTACT_INFO, LOCATION_SETTINGS, SENDER_ADDRESS, SECURITY
}
