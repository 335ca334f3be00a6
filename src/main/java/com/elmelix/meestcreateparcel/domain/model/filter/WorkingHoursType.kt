/*
 * Lists three working-hours filter choices as plain enum constants without data.
 */
package com.elmelix.meestcreateparcel.domain.model.filter

import androidx.annotation.Keep

@Keep
enum class WorkingHoursType {
    FULL_WEEK,
    OPEN_NOW,
    WEEKENDS,
}
