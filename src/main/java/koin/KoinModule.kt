/*
 * Collects dependency definitions for one module: factories keyed by a string built from each
 * definition, instance factories in a set, and other modules to include. Each module gets a random
 * UUID when created, and equality and hashing use only that id, so two modules with identical
 * contents stay distinct in sets and maps.
 */
package koin

import factory.DefinitionFactory
import keys.createKey

import java.util.UUID

class KoinModule(
    val isRoot: Boolean
) {

    val id = UUID.randomUUID().toString()
    val instanceFactories = hashSetOf<org.koin.core.instance.a_2<*>>()
    val factories = hashMapOf<String, DefinitionFactory>()
    val registeredKeys = hashSetOf<String>()
    val includedModules = arrayListOf<KoinModule>()

    fun includeModules(vararg modules: KoinModule) {
        // Modules are appended as given, with no check for duplicates or for this module including
        // itself.
        includedModules.addAll(modules)
    }

    fun registerFactory(instanceFactory: DefinitionFactory) {
        // A later factory whose definition produces the same key replaces the earlier one in
        // factories.
        val key = createKey(instanceFactory.definition.b, null, instanceFactory.definition.a)
        factories[key] = instanceFactory
    }

    fun registerInstanceFactory(instanceFactory: org.koin.core.instance.a_2<*>) {
        instanceFactories.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as KoinModule

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
