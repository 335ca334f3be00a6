/*
 * Lists the shortcut kinds, each paired with the intent action string read through the action
 * property.
 */
package com.elmelix.meesthome.domain.model.shortcuts

import androidx.annotation.Keep

@Keep
enum class ShortcutAction(val action: String) {
    CREATE_PARCEL("com.elmelix.action.SHORTCUT_CREATE_PARCEL"),
    TRACK_PARCEL("com.elmelix.action.SHORTCUT_TRACK_PARCEL"),
    PUDO_LIST("com.elmelix.action.SHORTCUT_PUDO_MAP")
}
