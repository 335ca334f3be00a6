/*
 * Place-search dialog kinds, passed to SearchPlaceDialog as a serializable argument; @Keep
 * preserves their names.
 */
package com.elmelix.meestcore.presentation.base.dialog.searchPlace

import androidx.annotation.Keep

@Keep
enum class DialogType {
    TYPE_STREET,
    TYPE_ZIP_CODE_FROM,
    TYPE_ZIP_CODE_TO,
    TYPE_SETTINGS_ADDRESS,
    TYPE_CITY_SEARCH
}
