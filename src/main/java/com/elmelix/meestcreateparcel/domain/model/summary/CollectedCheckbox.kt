/*
 * Pairs a checkbox definition with its id and checked state.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class CollectedCheckbox(val id: String, val isChecked: Boolean, val checkbox: DynamicCheckbox)
