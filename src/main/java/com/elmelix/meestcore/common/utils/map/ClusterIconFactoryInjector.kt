/*
 * Each call fetches a ClusterIconFactory from the Koin container of the given component.
 */
package com.elmelix.meestcore.common.utils.map

import org.koin.core.component.KoinComponent
import app.map.cluster.ClusterIconFactory

class ClusterIconFactoryInjector(val koinOwner: KoinComponent) : Function0<ClusterIconFactory> {
    override fun invoke(): ClusterIconFactory {
        val koin = koinOwner.getKoin()
        // The two null arguments mean no qualifier and no parameters, so the default binding is
        // used.
        return koin.get(ClusterIconFactory::class, null, null)
    }
}
