/*
 * Re-runs the parcel route validation whenever the declared value or insurance limits change,
 * storing both latest values in the shared use case just before each run.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.firstStep

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import app.createparcel.handlers.ParcelValidationHandler

class InsuranceLimitsCollector(private val viewModel: ParcelRoutViewModel) {
    suspend fun observeInsuranceLimits() {
        // combine emits only after both flows have produced a value, then again on every later
        // emission of either one.
        combine(
            viewModel.declaredValueFlow,
            viewModel.insuranceLimitsFlow,
        ) { declaredValue, limits ->
            //Execute the insurance validation
            with(viewModel.validateParcelRoutUseCase) {
                this.declaredValue = declaredValue
                this.insuranceLimits = limits
                this.execute(ParcelValidationHandler(viewModel, 7))
                this
            }
        }.collectLatest { }
    }

}
