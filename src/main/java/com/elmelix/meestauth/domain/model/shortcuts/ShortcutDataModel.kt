/*
 * Carries a shortcut action, a has-profile flag and a language; both strings may be null.
 */
package com.elmelix.meestauth.domain.model.shortcuts

import androidx.annotation.Keep

@Keep
internal data class ShortcutDataModel(
    val action: String?,
    val isHasProfile: Boolean,
    val language: String?,
)
