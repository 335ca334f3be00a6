package com.elmelix.meestcore.common.utils.map

import Ec.a_2
import summary.SummaryViewModel

/**
 * Each invocation asks the container again; whether the same instance comes back depends on how it
 * is registered there.
 */
class SummaryViewModelInjector(val koinOwner: a_2) : Function0<SummaryViewModel> {
    override fun invoke(): SummaryViewModel {
        val koin = koinOwner.getKoin()
        return koin.a.b.a(null, null, SummaryViewModel::class)
    }
}
