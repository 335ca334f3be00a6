/*
 * Keeps one untyped state value whose meaning depends on the constructor used, and most concrete
 * methods cast it to the type they need. That type is a read-write lock, a bounded queue of pool
 * keys, a loader delegate, a nested holder, or a ServiceHost that backs ServiceScope with its
 * config, context, clock, platform helper, logger, scheduler, storage and utilities. A method
 * works only when state holds its expected type. Otherwise its cast throws, which includes a null
 * state. Subclasses supply the abstract members.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import com.google.android.gms.common.internal.G_2
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.firebase.messaging.s_2
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import loader.DelegatingLoader
import loader.Loader
import loader.LoaderDelegate
import loader.LoaderFactory
import loader.LoaderRegistry
import matching.MatchState
import measurement.LoggerComponent
import measurement.MeasurementConfig
import measurement.SchedulerComponent
import measurement.ServiceHost
import measurement.ServiceScope
import measurement.StorageComponent
import measurement.UtilityComponent
import platform.PlatformHelper
import pool.PoolKey
import time.TimeSource
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.locks.ReentrantReadWriteLock

abstract class AbstractHolder : LoaderFactory, ServiceScope {
    @JvmField
    var state: Any? = null

    /**
     * Kind 6 gives a ReentrantReadWriteLock for lock and unlock. Any other kind gives a deque
     * sized for the 20-entry cap that offer enforces.
     */
    constructor(kind: Int) {
        state = when (kind) {
            6 -> ReentrantReadWriteLock()
            else -> ArrayDeque<Any?>(20)
        }
    }

    constructor(value: Any?) {
        state = value
    }

    /**
     * The module is passed to G_2.j before it is stored, so the ServiceScope getters read their
     * components from it.
     */
    constructor(module: ServiceHost?) {
        G_2.j(module)
        state = module
    }

    /**
     * Leaves state null, so the methods that cast state fail when called on such a holder.
     */
    constructor()

    /**
     * Stores the subclass-provided class name under the androidx compat template extra key.
     */
    open fun addCompatExtras(bundle: Bundle) {
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getClassName())
    }

    open fun initialState(): MatchState? {
        return null
    }

    /**
     * Requires state to be a LoaderDelegate. The registry argument is not consulted.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return DelegatingLoader(state as LoaderDelegate, 2)
    }

    open fun getExtras(): Map<*, *> {
        return Collections.emptyMap<Any?, Any?>()
    }

    /**
     * Works only for holders built with kind 6. It must be paired with unlock on the same thread,
     * because a ReentrantReadWriteLock write lock is held by the thread that took it.
     */
    open fun lock() {
        (state as ReentrantReadWriteLock).writeLock().lock()
    }

    /**
     * Throws a NullPointerException through !! when state is null, and a cast failure when state
     * is some other non-holder value.
     */
    open fun requireDelegate(): AbstractHolder {
        val delegate = state as AbstractHolder?
        return delegate!!
    }

    /**
     * Works only with the deque made by the kind constructor. Once 20 keys are queued, further
     * keys are dropped without notice; for example, the 21st offer is ignored.
     */
    open fun offer(key: PoolKey) {
        val queue = state as ArrayDeque<PoolKey>
        if (queue.size < 20) {
            queue.offer(key)
        }
    }

    /**
     * Throws IllegalMonitorStateException if the calling thread does not hold the write lock.
     */
    open fun unlock() {
        (state as ReentrantReadWriteLock).writeLock().unlock()
    }

    open fun getConfig(): MeasurementConfig {
        return (state as ServiceHost).config
    }

    /**
     * Storage and utilities pass through checkInitialized before being returned, while logger and
     * scheduler pass through checkActive. Config, context, clock and platform helper are returned
     * without any check.
     */
    open fun getStorage(): StorageComponent {
        val storage = (state as ServiceHost).storage
        ServiceHost.checkInitialized(storage)
        return storage
    }

    open fun getUtils(): UtilityComponent {
        val utils = (state as ServiceHost).utils
        ServiceHost.checkInitialized(utils)
        return utils
    }

    /**
     * The scheduler passes its active check first and only then verifies the calling thread.
     */
    open fun checkOnWorkerThread() {
        val scheduler = (state as ServiceHost).scheduler
        ServiceHost.checkActive(scheduler)
        scheduler.checkOnWorkerThread()
    }

    override fun getContext(): Context {
        return (state as ServiceHost).context
    }

    override fun getClock(): TimeSource {
        return (state as ServiceHost).clock
    }

    override fun getPlatformHelper(): PlatformHelper {
        return (state as ServiceHost).platformHelper
    }

    override fun getLogger(): LoggerComponent {
        val logger = (state as ServiceHost).logger
        ServiceHost.checkActive(logger)
        return logger
    }

    override fun getScheduler(): SchedulerComponent {
        val scheduler = (state as ServiceHost).scheduler
        ServiceHost.checkActive(scheduler)
        return scheduler
    }

    abstract fun transition(ch: Char): MatchState

    abstract fun addItem(item: PudoUI): Boolean

    abstract fun addItems(items: Collection<*>): Boolean

    abstract fun onLoaded(repo: s_2)

    abstract fun clearItems()

    abstract fun createKey(format: a_2): a_2

    abstract fun getClassName(): String

    abstract fun getClusters(zoom: Float): Set<*>

    abstract fun getItems(): Collection<*>

    abstract fun getMaxDistanceBetweenClusteredItems(): Int

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseKeyFormat(bytes: ByteString): a_2

    @Throws(GeneralSecurityException::class)
    abstract fun validateKeyFormat(format: a_2)
}
