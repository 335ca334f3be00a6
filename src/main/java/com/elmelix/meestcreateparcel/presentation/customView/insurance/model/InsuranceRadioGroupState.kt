/*
 * The three states an insurance radio group can take.
 */
package com.elmelix.meestcreateparcel.presentation.customView.insurance.model

import androidx.annotation.Keep

@Keep
enum class InsuranceRadioGroupState {
    FULL_ENABLE,
    FULL_DISABLE,
    BASIC_ENABLE
}
