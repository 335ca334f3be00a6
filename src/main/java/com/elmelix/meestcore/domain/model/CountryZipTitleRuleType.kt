/*
 * Rule types for a country's zip title, each carrying its apiCode string.
 */
package com.elmelix.meestcore.domain.model

import androidx.annotation.Keep

@Keep
enum class CountryZipTitleRuleType(val apiCode: String) {
    ZIP_NAME("zip_name"),
    DEFAULT("default");

}
