/*
 * Two feedback origins, each carrying a fixed string exposed as apiKey.
 */
package com.elmelix.meesthome.domain.model.feedback

import androidx.annotation.Keep

@Keep
enum class LeaveFeedbackType(val apiKey: String) {
    SETTINGS("from_settings"),
    PAYMENT("after_created_parcel")
}
