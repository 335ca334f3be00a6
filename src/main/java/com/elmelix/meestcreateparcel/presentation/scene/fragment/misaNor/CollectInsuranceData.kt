/*
 * Merges the latest parcel state, declared-value input event and insurance limits into one
 * InsuranceCollectModel and passes each model to the insurance preparation use case. Nothing is
 * emitted until all three sources have produced a non-null value. After that, a new value from any
 * one source is combined with the latest values of the other two. collectLatest cancels a
 * still-running block for an older model when a newer one arrives. Limits without a coefficient
 * get 0.05, and limits without maxFreeInsurance use minInsurance instead.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import misanor.callbacks.MisaNorCallback2
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceCollectModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Extension function that manages the flow with insurance data.
 * */
internal suspend fun MisaNorViewModel.collectInsuranceData() {
    combine(
        _parcelCreationState.filterNotNull(),
        _declaredValueInputEvent.filterNotNull(),
        _insuranceLimits.filterNotNull()
    ) { parcelCreationEntity, currency, limits ->
        InsuranceCollectModel(
            insuranceFee = parcelCreationEntity.insuranceFee,
            totalDeclaredValue = parcelCreationEntity.totalDeclaredValue,
            currencyType = currency,
            minInsurance = limits.minInsurance,
            maxInsurance = limits.maxInsurance,
            // fallback coefficient when the limits have none
            coefficient = limits.coefficient ?: 0.05,
            maxFreeInsurance = limits.maxFreeInsurance ?: limits.minInsurance,
            parcelInsuranceRules = parcelCreationEntity.insuranceBlockRulesList,
            insuranceMode = parcelCreationEntity.insuranceMode
        )
    }
        .collectLatest { model ->
            prepareInsuranceFullDataUseCase.apply {
                // The model is stored on the use case before execute is called on the same
                // instance.
                collectModel = model
                execute(MisaNorCallback2(this@collectInsuranceData, 7))
            }
        }
}
