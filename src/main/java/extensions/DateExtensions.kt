/*
 * Converts date strings between DateTimeFormats patterns and display patterns, turning any parse
 * or pattern error into null.
 */
package extensions

import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Reads a server date-time (PARCEL_SERVER_FORMAT) and writes it in [pattern]; null when the string
 * is null or does not parse.
 */
fun String?.formatDate(pattern: String): String? = this?.let {
    runCatching {
        // The input needs both date and time fields; an invalid pattern argument also throws
        // inside runCatching and yields null.
        LocalDateTime.parse(it, DateTimeFormatter.ofPattern(DateTimeFormats.PARCEL_SERVER_FORMAT.value))
            .format(DateTimeFormatter.ofPattern(pattern))
    }.getOrNull()
}

/**
 * The date part of a string written in [format]; null when it does not parse.
 */
fun String.parseLocalDate(format: DateTimeFormats): LocalDate? =
    runCatching { LocalDate.parse(this, DateTimeFormatter.ofPattern(format.value)) }.getOrNull()
