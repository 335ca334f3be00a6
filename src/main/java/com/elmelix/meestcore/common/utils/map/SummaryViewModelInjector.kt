/*
 * Each call fetches a SummaryViewModel from the Koin container of the given component.
 */
package com.elmelix.meestcore.common.utils.map

import org.koin.core.component.KoinComponent
import com.elmelix.meestcreateparcel.presentation.scene.fragment.summary.SummaryViewModel

/**
 * Internal, so it can only be used within its own module.
 */
internal class SummaryViewModelInjector(val koinOwner: KoinComponent) : Function0<SummaryViewModel> {
    override fun invoke(): SummaryViewModel {
        val koin = koinOwner.getKoin()
        // There is a new lookup on every call; whether the instance is shared depends on the Koin
        // definition.
        return koin.get(SummaryViewModel::class, null, null)
    }
}
