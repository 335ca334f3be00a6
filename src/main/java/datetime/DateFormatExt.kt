/*
 * Converts a date string from the KYC_DATE_FORMAT pattern into day-and-month text.
 */
package datetime

import com.elmelix.meestcore.common.utils.date.DateTimeFormats
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns a server date (yyyy-MM-dd) into day and month, e.g. "2024-05-07" gives "07.05"; text that
 * does not parse is returned unchanged.
 */
fun String.formatToDayMonth(): String {
    // runCatching turns a parse failure into null. SimpleDateFormat.parse also accepts text with
    // extra characters after a valid date.
    val date = runCatching { SimpleDateFormat(DateTimeFormats.KYC_DATE_FORMAT.value, Locale.getDefault()).parse(this) }
        .getOrNull() ?: return this
    return SimpleDateFormat("dd.MM", Locale.getDefault()).format(date)
}
