package com.elmelix.meestcore.data.local

import android.database.Cursor
import android.os.CancellationSignal
import android.os.Looper
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import app.domain5.DeleteStatements
import domain.ShipmentDirectionsDao_Impl
import sqlcore.DatabaseConfig
import sqlcore.DelegatingOpenHelper
import sqlcore.InvalidationTracker
import sqlcore.OpenCallback
import db.sqlite.BindableQuery
import db.sqlite.DatabaseOpenHelper
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

abstract class AppDatabase {
    companion object {
        /**
         * Walks the chain of DelegatingOpenHelper wrappers until a helper is an instance of klass,
         * recursing once per layer; returns null when a non-delegating or null helper ends the
         * chain without a match.
         */
        fun unwrapDelegate(klass: Class<*>, openHelper: DatabaseOpenHelper?): Any? =
            if (klass.isInstance(openHelper)) {
                openHelper
            } else {
                (openHelper as? DelegatingOpenHelper)?.let {
                    unwrapDelegate(klass, it.delegate)
                }
            }
    }

    lateinit var internalQueryExecutor: Executor
    var allowMainThreadQueries: Boolean = false
    var callbacks: List<Any>? = null
    lateinit var openCallback: OpenCallback
    lateinit var internalOpenHelper: DatabaseOpenHelper
    val openHelper: DatabaseOpenHelper
        get() = internalOpenHelper
    val invalidationTracker: InvalidationTracker
    /**
     * Volatile so a reference assigned on one thread is seen by isOpen on another without locking.
     */
    @Volatile
    var database: FrameworkSQLiteDatabase? = null
    val typeConverters: MutableMap<Any, Any> =
        Collections.synchronizedMap(LinkedHashMap<Any, Any>())
    val migrationSpecs: LinkedHashMap<Any, Any> = LinkedHashMap<Any, Any>()
    val pendingMigrations: LinkedHashMap<Any, Any> = LinkedHashMap<Any, Any>()
    val readWriteLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * Holds a separate value per thread; query checks it to detect use from a
     * suspending-transaction context.
     */
    val suspendingTransactionId: ThreadLocal<Any> = ThreadLocal<Any>()

    /**
     * This runs during base-class construction, before any subclass property initializers, so an
     * override of createInvalidationTracker must not read subclass fields.
     */
    init {
        invalidationTracker = createInvalidationTracker()
    }

    abstract fun createInvalidationTracker(): InvalidationTracker

    abstract fun createOpenHelper(config: DatabaseConfig): DatabaseOpenHelper

    abstract fun getSearchHistoryDao(): DeleteStatements

    abstract fun getShipmentDirectionsDao(): ShipmentDirectionsDao_Impl

open fun getTypeConverters(): Map<Any, Any> = emptyMap<Any, Any>()

open fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Any, Any>): List<Any> = emptyList<Any>()

open fun getRequiredAutoMigrationSpecs(): Set<Any> = emptySet<Any>()

    /**
     * Skipped entirely when allowMainThreadQueries is true; otherwise any call from the main
     * looper's thread throws IllegalStateException.
     */
    fun assertNotMainThread() {
        if (allowMainThreadQueries) {
            return
        }
        if (Looper.getMainLooper().getThread() === Thread.currentThread()) {
            throw IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.".toString())
        }
    }

    fun startInvalidationTracker() {
        openHelper.getWritableDatabase().j()
        if (!openHelper.getWritableDatabase().q()) {
            val tracker: InvalidationTracker = invalidationTracker
            // Queue the tracker's refresh task once on the query executor
            if (tracker.f.compareAndSet(false, true)) {
                tracker.a.internalQueryExecutor.execute(tracker.m)
            }
        }
    }

    fun beginTransaction() {
        assertNotMainThread()
        assertNotMainThread()
        val database: FrameworkSQLiteDatabase = openHelper.getWritableDatabase()
        invalidationTracker.e(database)
        if (database.x()) {
            database.e()
        } else {
            database.b()
        }
    }

    /**
     * Reads the volatile field once into a local, so the null check and isOpen() act on the same
     * instance; false both when no database is assigned and when it is closed.
     */
    fun isOpen(): Boolean {
        val database: FrameworkSQLiteDatabase? = this.database
        if (database != null && database.isOpen()) {
            return true
        }
        return false
    }

    /**
     * Throws when this thread holds a suspending-transaction id and q() is false; with a non-null
     * signal the cancellable C overload is used, otherwise y.
     */
    fun query(query: BindableQuery, signal: CancellationSignal?): Cursor {
        assertNotMainThread()
        if (!openHelper.getWritableDatabase().q() && suspendingTransactionId.get() != null) {
            throw IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.".toString())
        }
        if (signal != null) {
            return openHelper.getWritableDatabase().C(query, signal)
        }
        return openHelper.getWritableDatabase().y(query)
    }

    fun setTransactionSuccessful() {
        openHelper.getWritableDatabase().Z()
    }

}
