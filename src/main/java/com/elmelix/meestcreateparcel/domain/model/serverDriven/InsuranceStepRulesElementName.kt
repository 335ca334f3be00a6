/*
 * One constant pairing an insurance rule element name with apiCode.
 */
package com.elmelix.meestcreateparcel.domain.model.serverDriven

import androidx.annotation.Keep

@Keep
enum class InsuranceStepRulesElementName(val apiCode:String) {
    SHOW_NON_COMPENSATED_ITEMS("show-non-compensated-items")
}
