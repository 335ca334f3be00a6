/*
 * Lists the three parcel action dialog kinds; @Keep preserves their names through code shrinking.
 */
package com.elmelix.meesthome.presentation.scene.dialog.parcelSelectAction

import androidx.annotation.Keep

@Keep
enum class ParcelSelectActionDialogType {
    FILTER,
    SORTING,
    PARCEL_CONTEXT_MENU
}
