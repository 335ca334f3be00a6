/*
 * Holds date and time patterns as strings, read through the value field, in the standard
 * pattern-letter syntax. MM prints the month as digits, while MMM and MMMM print short and full
 * month names that depend on the locale.
 */
package com.elmelix.meestcore.common.utils.date

import androidx.annotation.Keep

@Keep
enum class DateTimeFormats(val value: String) {
    FULL_TIME_FORMAT("dd.MM.yy HH:mm:ss"),
    BORROW_FULL_TIME_FORMAT("dd.MM.yy HH:mm"),
    FULL_DATE_TIME_FORMAT("dd.MM.yyyy HH:mm:ss"),
    TRANSACTION_TIME_FORMAT("HH:mm dd MMMM yy"),
    MONTH_TIME_FORMAT("MMM dd"),
    DATE_FORMAT("dd.MM.yyyy"),
    FULL_MONTH_DATE_FORMAT("dd MMMM yyyy"),
    DATE_PATTERN("dd MMM yy"),
    DAY_MONTH_YEAR_DATE_FORMAT("dd MMM yyyy"),
    HOURS_MINUTES_DATE_FORMAT("HH:mm"),
    PARCEL_STATUS_DATE_FORMAT("dd-MM-yyyy, HH:mm"),
    KYC_DATE_FORMAT("yyyy-MM-dd"),
    HOURS_MINUTES_SECONDS_FORMAT("HH:mm:ss"),
    MONTH_DAY_HOURS_MINUTES_FORMAT("MM|dd,HH:mm"),
    /**
     * The quoted 'T' and 'Z' are literal text, so Z is printed as the letter itself and is not
     * read as a zone offset.
     */
    SERVER_TIME_FORMAT("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
    PARCEL_SERVER_FORMAT("yyyy-MM-dd HH:mm:ss"),
    NOTIFICATIONS_DATE_FORMAT("dd/MM/yy HH:mm"),
    PARCEL_DATE_OF_BIRTH_FORMAT_UI("dd.MM.yyyy"),
    PARCEL_DATE_OF_BIRTH_FORMAT_BACKEND("yyyy-MM-dd")
}
