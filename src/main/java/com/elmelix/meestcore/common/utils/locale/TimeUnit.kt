/*
 * Lists four time units, each with a code. find matches that code exactly and returns null when
 * nothing matches.
 */
package com.elmelix.meestcore.common.utils.locale

import androidx.annotation.Keep

@Keep
enum class TimeUnit(val apiCode: String) {
    DAY("days"),
    WORKING_DAY("working_days"),
    WEEK("weeks"),
    MONTH("months");

    companion object {
        fun find(timeUnitCode: String): TimeUnit? {
            return entries.firstOrNull { it.apiCode == timeUnitCode }
        }
    }
}
