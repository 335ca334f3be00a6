package com.elmelix.meestcore.common.utils.map

import Ec.a_2
import app.map.cluster.ClusterIconFactory

/**
 * Resolves a fresh lookup on every call rather than caching, so each invocation goes back to the
 * owner's container.
 */
class ClusterIconFactoryInjector(val koinOwner: a_2) : Function0<ClusterIconFactory> {
    override fun invoke(): ClusterIconFactory {
        val koin = koinOwner.getKoin()
        return koin.a.b.a(null, null, ClusterIconFactory::class)
    }
}
