/*
 * Maps an API code to its TimeUnit entry, falling back to DAY for unknown codes.
 */
package app.locale

import com.elmelix.meestcore.common.utils.locale.TimeUnit

object TimeUnitResolver {
    fun findTimeUnitByCode(code: String): TimeUnit {
        return TimeUnit.entries.firstOrNull { it.apiCode == code } ?: TimeUnit.DAY // Добавить юнит да или сегодня?
    }
}
