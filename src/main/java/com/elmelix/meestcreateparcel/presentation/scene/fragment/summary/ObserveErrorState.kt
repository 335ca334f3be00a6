/*
 * Runs the promo code use case once for each non-null error value, using that value as its url.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.summary

import app.createparcel.summary.SummaryActionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun SummaryViewModel.observeErrorState() {
    // Null values are skipped, and a newer value cancels any unfinished handling of the previous
    // one.
    errorState.filterNotNull().collectLatest {
        validatePromoCodeUseCase.url = it
        validatePromoCodeUseCase.execute(SummaryActionHandler(this, 9))
    }
}
