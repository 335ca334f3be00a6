/*
 * One constant pairing the view-template insurance element type with apiCode.
 */
package com.elmelix.meestcreateparcel.domain.model.serverDriven

import androidx.annotation.Keep

@Keep
enum class InsuranceStepRulesElementType(val apiCode:String) {
    VIEW_TEMPLATE("view-template")
}
