/*
 * Watches declared value, currency and insurance limits together and, on each change where origin
 * and destination country codes match, fills the insurance fee use case from the limits and runs
 * it with FirstStepCallbacks. The call suspends for as long as the combined flow is collected.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import app.createparcel.handlers.FirstStepCallbacks
import com.elmelix.meestcore.domain.model.currency.CurrencyTypes
import com.elmelix.meestcore.domain.model.serverDriven.ViewRulesType
import com.elmelix.meestcreateparcel.domain.model.InsuranceLimitsUI
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class CollectInsuranceDataLambda(private val viewModel: ParcelRoutViewModel) {
    suspend operator fun invoke() {
        // combine waits until all three flows have emitted once; the null filters hold back any
        // run until a currency and limits exist, while a null declared value still passes through.
        // Country codes are read once per emission, so a country change alone does not trigger a
        // run. The empty collectLatest exists only to drive the flow.
        combine(
            viewModel.declaredValueFlow,
            viewModel.currencyFlow.filterNotNull(),
            viewModel.insuranceLimitsFlow.filterNotNull()
        ) { value: Double?, currencyType: CurrencyTypes, insuranceLimitsModel: InsuranceLimitsUI ->
            val countryCode =
                viewModel.countryFromFlow.value?.countryCode
            val countryTo =
                viewModel.countryToFlow.value
                    ?.countryCode
            // Insurance is only configured for domestic parcels
            if (countryCode != null && countryTo != null &&
                countryCode == countryTo
            ) {
                viewModel.insuranceFeeUseCase.apply {
                    currency = currencyType
                    // A null declared value falls back to the limits' default value.
                    declaredValue =
                        value ?: insuranceLimitsModel.defaultValue
                    minValue = insuranceLimitsModel.minInsurance
                    maxValue = insuranceLimitsModel.maxInsurance
                    customMaxValue = insuranceLimitsModel.maxFreeInsurance
                    feeRate = insuranceLimitsModel.coefficient
                    insured = true
                    viewRules = viewModel.invitation.value?.insuranceBlockRulesList ?: listOf(
                        ViewRulesType.EDITABLE.apiCode
                    )
                }.execute(
                    FirstStepCallbacks(
                        viewModel,
                        25
                    )
                )
            }
        }.collectLatest { }
    }
}
