/*
 * Pairs an InsuranceRadioGroupModel with an InsuranceCollectModel, so both can be passed and
 * compared as one immutable data value.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.presentation.customView.insurance.model.InsuranceRadioGroupModel

@Keep
data class InsuranceFullDataModel(
    val insuranceGroupModel: InsuranceRadioGroupModel,
    val collectedModel: InsuranceCollectModel
)
