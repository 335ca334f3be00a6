/*
 * Lists three menu link kinds, each with its API code, and maps codes back to values.
 */
package com.elmelix.meestcore.domain.model.country

import androidx.annotation.Keep

@Keep
enum class AppMenuLinkType(val apiCode: String) {
    PRIVACY_POLICY("privacy_policy"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
    CONDITION_OF_CARRIAGE("condition_of_carriage");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, an unknown code or "Privacy_Policy" all
         * give null instead of throwing.
         */
        fun fromApi(apiCode: String?): AppMenuLinkType? {
            return when (apiCode) {
                "privacy_policy" -> PRIVACY_POLICY
                "terms_and_conditions" -> TERMS_AND_CONDITIONS
                "condition_of_carriage" -> CONDITION_OF_CARRIAGE
                else -> null
            }
        }
    }
}
