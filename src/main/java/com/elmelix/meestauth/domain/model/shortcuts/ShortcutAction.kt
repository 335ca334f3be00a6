/*
 * Ties each shortcut kind to its intent action string; @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.elmelix.meestauth.domain.model.shortcuts

import androidx.annotation.Keep

@Keep
internal enum class ShortcutAction(val action: String) {
    CREATE_PARCEL("com.elmelix.action.SHORTCUT_CREATE_PARCEL"),
    TRACK_PARCEL("com.elmelix.action.SHORTCUT_TRACK_PARCEL"),
    PUDO_LIST("com.elmelix.action.SHORTCUT_PUDO_MAP")
}
