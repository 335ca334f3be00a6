/*
 * Creates a Koin root scope for the given container under one shared companion qualifier and
 * records that qualifier as created.
 */
package app.di

import container.KoinContainer
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.scope.a_2
import qualifier.ScopeQualifier

class KoinRootHolder(koin: KoinContainer) {
    companion object {
        val rootQualifier = ScopeQualifier()
    }

    val rootScope: a_2

    val createdQualifiers = HashSet<ScopeQualifier>()

    init {
        // The scope map only lives for the duration of construction.
        val scopes = ConcurrentHashMap<String, a_2>()
        // Every holder reuses the same companion qualifier, so root scopes from different holders
        // share it.
        rootScope = a_2(rootQualifier, koin)
        createdQualifiers.add(rootQualifier)
        scopes["_root_"] = rootScope
    }
}
