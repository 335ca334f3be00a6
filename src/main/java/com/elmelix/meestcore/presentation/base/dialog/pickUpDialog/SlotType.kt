/*
 * Date and time slot kinds; @Keep guards them from shrinker renaming or removal.
 */
package com.elmelix.meestcore.presentation.base.dialog.pickUpDialog

import androidx.annotation.Keep

@Keep
enum class SlotType {
    TYPE_DATE,
    TYPE_TIME
}
