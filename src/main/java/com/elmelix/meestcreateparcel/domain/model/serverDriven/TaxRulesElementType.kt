/*
 * Pairs two tax rule action types with their apiCode strings.
 */
package com.elmelix.meestcreateparcel.domain.model.serverDriven

import androidx.annotation.Keep

@Keep
enum class TaxRulesElementType(val apiCode:String) {
    TAX_LINK("action-show-raw-taxes"),
    SHOW_TAXES("action-show-taxes"),
}
