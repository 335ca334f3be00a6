package com.elmelix.meestcreateparcel.domain.model.serverDriven

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.parcelNavigation.NavigationStep

/**
 * totalStepCount defaults to 5 when not given; currentPosition is a Long while the total is an
 * Int. The step's text (the header's subtitle) and alert are null where no step gives them.
 */
@Keep
data class NextNavigationUI(
    val navigationStep: NavigationStep,
    val currentPosition: Long,
    val totalStepCount: Int = 5,
    val navigationStepText: String? = null,
    val alert: String? = null
)
