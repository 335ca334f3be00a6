package com.elmelix.meestcore.data.local

import app.binding.ButtonBarBinding
import app.bridge.DelegateHolder
import app.domain5.DeleteStatements
import domain.ShipmentDirectionsDao_Impl
import sqlcore.DatabaseConfig
import sqlcore.InvalidationTracker
import sqlcore.OpenHelperCallback
import db.sqlite.DatabaseOpenHelper
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    var searchHistoryDao: DeleteStatements? = null

    @Volatile
    var shipmentDirectionsDao: ShipmentDirectionsDao_Impl? = null

    /**
     * Invalidation is tracked only for these six table names; both shadow-table and view maps are
     * empty.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: HashMap<Any, Any> = HashMap(0)
        val viewTables: HashMap<Any, Any> = HashMap(0)
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "search_history",
            "direction_countries",
            "sender_pinned",
            "receiver_pinned",
            "default_settings",
            "country_settings"
        )
    }

    override fun createOpenHelper(config: DatabaseConfig): DatabaseOpenHelper {
        val callback: OpenHelperCallback =
            OpenHelperCallback(config, DelegateHolder(this, 24))
        val configuration: ButtonBarBinding =
            ButtonBarBinding(config.androidContext, config.name, callback)
        return config.factory.create(configuration)
    }

    /**
     * A fresh empty list each call, so no automatic migration is supplied whatever specs are
     * passed.
     */
    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Any, Any>): List<Any> {
        val autoMigrations: List<Any> = ArrayList()
        return autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Any> {
        return HashSet()
    }

    /**
     * Keys are the DAO classes; each maps to an empty list, so neither DAO lists any entry here.
     */
    override fun getTypeConverters(): Map<Any, Any> {
        val typeConvertersMap: HashMap<Any, Any> = HashMap()
        typeConvertersMap.put(DeleteStatements::class.java, Collections.emptyList<Any>())
        typeConvertersMap.put(ShipmentDirectionsDao_Impl::class.java, Collections.emptyList<Any>())
        return typeConvertersMap
    }

    /**
     * Double-checked creation: the unlocked volatile read serves the common case, and the re-check
     * under the lock ensures racing threads get one shared instance.
     */
    override fun getSearchHistoryDao(): DeleteStatements {
        if (this.searchHistoryDao != null) {
            return this.searchHistoryDao!!
        }
        synchronized(this) {
            if (this.searchHistoryDao == null) {
                this.searchHistoryDao = DeleteStatements(this)
            }
            return this.searchHistoryDao!!
        }
    }

    override fun getShipmentDirectionsDao(): ShipmentDirectionsDao_Impl {
        if (this.shipmentDirectionsDao != null) {
            return this.shipmentDirectionsDao!!
        }
        // Locks the same monitor as getSearchHistoryDao, so first calls to either getter wait for
        // each other.
        synchronized(this) {
            if (this.shipmentDirectionsDao == null) {
                this.shipmentDirectionsDao = ShipmentDirectionsDao_Impl(this)
            }
            return this.shipmentDirectionsDao!!
        }
    }
}
