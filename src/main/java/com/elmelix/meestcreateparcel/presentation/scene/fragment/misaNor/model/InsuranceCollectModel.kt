/*
 * Gathers what an insurance calculation needs in one immutable value: a fee, a declared total, min
 * and max bounds, a coefficient and a free-insurance ceiling, all as Double, plus one
 * CurrencyTypes value, rule texts and a plain String mode.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model

import androidx.annotation.Keep
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes

@Keep
data class InsuranceCollectModel(
    val insuranceFee: Double,
    val totalDeclaredValue: Double,
    val currencyType: CurrencyTypes,
    val minInsurance: Double,
    val maxInsurance: Double,
    val coefficient: Double,
    val maxFreeInsurance: Double,
    val parcelInsuranceRules: List<String>,
    val insuranceMode: String,
)
