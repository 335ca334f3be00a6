/*
 * Immutable data for an insurance radio group: display texts, fee and limit as strings, its state
 * and InsuranceType, and a non-compensated button flag that defaults to false.
 */
package com.elmelix.meestcreateparcel.presentation.customView.insurance.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceType

@Keep
data class InsuranceRadioGroupModel(
    val fullInsuranceTitle: String,
    val fullInsuranceDescription: String,
    val feeValue: String,
    val limit: String,
    val state: InsuranceRadioGroupState,
    val isNonCompensatedBtnVisible: Boolean = false,
    val type: InsuranceType
)
