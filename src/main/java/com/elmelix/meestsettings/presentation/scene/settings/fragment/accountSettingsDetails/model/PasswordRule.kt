/*
 * Used as a tag only; the constants carry no data or behaviour of their own.
 */
package com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model

/**
 * Which password field a rule check belongs to: the new password's tooltip, or the old password's.
 */
enum class PasswordRule {
    PASSWORD, OLD_PASSWORD
}
