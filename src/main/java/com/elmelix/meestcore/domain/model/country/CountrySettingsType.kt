/*
 * Names six country setting kinds with their API codes, and only ADDITIONAL_FIELDS uses a hyphen
 * in its code.
 */
package com.elmelix.meestcore.domain.model.country

import androidx.annotation.Keep

@Keep
enum class CountrySettingsType(val apiCode: String) {
    RECEIVER_COUNTRY("receiver_country"),
    MEEST_AGENT_FLOW("meest_agent_flow"),
    TAXES_INFO("taxes_info"),
    ADDITIONAL_FIELDS("additional-fields"),
    CROSS_SALE("cross_sale"),
    POSTAL_CODE_NAME("postal_code_name")
}
