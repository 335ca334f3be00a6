/*
 * Fixed parameter keys attached to analytics events, each holding its wire string.
 */
package com.elmelix.meestcore.common.utils.analytics

import androidx.annotation.Keep

@Keep
enum class AnalyticKeys(val key: String) {
    LANGUAGE("language"),
    COUNTRY("country"),
    PARCEL_ID("parcel_id"),
    METHOD("method")
}
