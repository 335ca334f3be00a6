/*
 * Pairs each additional-information kind with its string key, preserved by @Keep.
 */
package com.elmelix.meestcore.data.network.model

import androidx.annotation.Keep

@Keep
enum class AdditionalInfoType(val key: String) {
    TITLE("title"),
    DESCRIPTION("description"),
    RATE_SCHEMA_WAS_CHANGED("rate_schema_was_changed"),
}
