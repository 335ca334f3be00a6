package com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor

import callbacks.InsuranceDataCallback
import com.elmelix.meestcreateparcel.presentation.scene.fragment.misaNor.model.InsuranceCollectModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Extension function that manages the flow with insurance data.
 * */
internal suspend fun MisaNorViewModel.collectInsuranceData() {
    // No model is produced until all three flows have emitted a non-null value; after that, any
    // one of them changing rebuilds the model from the latest of each.
    combine(
        parcelCreationState.filterNotNull(),
        declaredValueInput.filterNotNull(),
        insuranceLimitsState.filterNotNull()
    ) { parcelCreationEntity, currency, limits ->
        InsuranceCollectModel(
            insuranceFee = parcelCreationEntity.insuranceFee,
            totalDeclaredValue = parcelCreationEntity.totalDeclaredValue,
            currency = currency,
            minInsurance = limits.minInsurance,
            maxInsurance = limits.maxInsurance,
            // fallback coefficient when the limits have none
            coefficient = limits.coefficient ?: 0.05,
            maxFreeInsurance = limits.maxFreeInsurance ?: limits.minInsurance,
            insuranceBlockRules = parcelCreationEntity.insuranceBlockRulesList,
            insuranceMode = parcelCreationEntity.insuranceMode
        )
    }
        .collectLatest { model ->
            prepareInsuranceFullDataUseCase.apply {
                // The model is assigned before execute, so the use case runs on the newest values;
                // collectLatest cancels a still-running collection when a newer model arrives.
                insuranceCollectModel = model
                execute(InsuranceDataCallback(this@collectInsuranceData))
            }
        }
}
