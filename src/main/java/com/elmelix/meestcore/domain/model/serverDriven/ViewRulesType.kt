/*
 * Maps each server-driven view kind to the string code the API sends for it.
 */
package com.elmelix.meestcore.domain.model.serverDriven

import androidx.annotation.Keep

@Keep
enum class ViewRulesType(val apiCode: String) {
    INPUT_TEXT("input-text"),
    INPUT_SELECT("input-select"),
    /**
     * This code is input-date rather than the constant's name, so match on apiCode, not on name.
     */
    INPUT_SELECT_DATE("input-date"),
    NON_EDITABLE("non-editable"),
    EDITABLE("editable"),
    INPUT_CHECKBOX("input-checkbox"),
    TEXT_BLOCK("text-block"),
    INPUT_CHECKBOX_SELECT_ALL("input-checkbox-select-all")
}
