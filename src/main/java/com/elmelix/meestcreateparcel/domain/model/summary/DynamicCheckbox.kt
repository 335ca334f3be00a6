/*
 * Holds a checkbox definition as plain data, including its text with link positions and the
 * message shown for its error state.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.checkbox.LinkTextPositionModel

@Keep
data class DynamicCheckbox(
    val id: String,
    val defaultStateChecked: Boolean,
    val required: Boolean,
    val checkboxType: String,
    val errorText: String,
    val text: String,
    val checkBoxLinkItems: List<LinkTextPositionModel>
)
