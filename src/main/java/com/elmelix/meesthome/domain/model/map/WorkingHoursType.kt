/*
 * Three working-hours filter options carrying no data beyond their names.
 */
package com.elmelix.meesthome.domain.model.map

import androidx.annotation.Keep

@Keep
enum class WorkingHoursType {
    FULL_WEEK,
    OPEN_NOW,
    WEEKENDS
}
