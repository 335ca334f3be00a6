/*
 * Sets up the app's local SQLite database. On first open it creates six tables plus Room's master
 * table, on every open it checks each table against its expected columns, keys and indexes, and it
 * hands out one shared instance of each of its two DAOs. createOpenHelper passes
 * OpenHelperDelegate to a RoomOpenHelper, which calls createAllTables or onValidateSchema and then
 * onOpen. onOpen stores the connection and starts invalidation tracking. TABLES is shared by the
 * invalidation tracker, clearAllTables and dropAllTables, so a new table must go there as well as
 * into createAllTables and onValidateSchema.
 */
package com.elmelix.meestcore.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.domain5.DeleteStatements
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    private var searchHistoryDao: DeleteStatements? = null

    @Volatile
    private var shipmentDirectionsDao: ShipmentDirectionsDao_Impl? = null

    /**
     * Watches every table in TABLES for changes; the two empty maps mean no shadow tables and no
     * views are tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: HashMap<String, String> = HashMap(0)
        val viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, shadowTablesMap, viewTables, *TABLES)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The same hash is passed as both the identity hash and the legacy hash, and it must equal
        // the value createAllTables writes into room_master_table.
        val callback = RoomOpenHelper(config, OpenHelperDelegate(), IDENTITY_HASH, IDENTITY_HASH)
        val configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback)
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Empties every table but keeps the schema; assertNotMainThread rejects calls from the main
     * thread.
     */
    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // All deletes share one transaction, so a failing delete skips
            // setTransactionSuccessful and none of the deletes is committed.
            for (table in TABLES) db.execSQL("DELETE FROM `$table`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // After the transaction ends, a full WAL checkpoint and VACUUM reclaim the freed
            // space; VACUUM is skipped while an enclosing transaction is still open, because
            // SQLite rejects VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * Schema version 1 is handed to RoomOpenHelper, which compares it with the stored version to
     * choose between creating, migrating or validating.
     */
    inner class OpenHelperDelegate : RoomOpenHelper.Delegate(1) {
        override fun createAllTables(db: SupportSQLiteDatabase) {
            // searchQuery is the whole primary key, so storing the same query twice collides with
            // the existing row instead of adding a second one.
            db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`searchQuery` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`searchQuery`))")
            // The composite key (code, type) lets one country code appear once for each type
            // value.
            db.execSQL("CREATE TABLE IF NOT EXISTS `direction_countries` (`code` TEXT NOT NULL, `type` TEXT NOT NULL, `emoji` TEXT NOT NULL, `dialCode` TEXT NOT NULL, `localizedName` TEXT NOT NULL, PRIMARY KEY(`code`, `type`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `sender_pinned` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countryCode` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL)")
            // The unique index allows each countryCode to appear only once among sender pins, even
            // though rows are keyed by the autoincrement id.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sender_pinned_countryCode` ON `sender_pinned` (`countryCode`)")
            // Keyed by the pair of sender countryCode and pinnedCode, so a receiver can be pinned
            // once per sender country.
            db.execSQL("CREATE TABLE IF NOT EXISTS `receiver_pinned` (`countryCode` TEXT NOT NULL, `pinnedCode` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`countryCode`, `pinnedCode`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `default_settings` (`category` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`category`, `name`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `country_settings` (`countryCode` TEXT NOT NULL, `category` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`countryCode`, `category`, `name`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // Row 42 holds the identity hash that RoomOpenHelper reads back on later opens; it
            // must stay equal to IDENTITY_HASH.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23a84a2cadd3544fa0ea6ae6d15ad63c')")
        }

        override fun dropAllTables(db: SupportSQLiteDatabase) {
            // Drops only the six app tables; room_master_table is left in place.
            for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `$table`")
        }

        override fun onCreate(db: SupportSQLiteDatabase) {}

        override fun onOpen(db: SupportSQLiteDatabase) {
            // The connection is stored before internalInitInvalidationTracker runs, because that
            // call sets up tracking on this database.
            mDatabase = db
            internalInitInvalidationTracker(db)
        }

        /**
         * For each table, builds the expected TableInfo, reads the real one with TableInfo.read
         * and returns at the first mismatch with both descriptions in the message, so later tables
         * go unchecked. The fourth Column argument is the column's position in the primary key,
         * with 0 meaning not in the key: country_settings is keyed by countryCode, category and
         * name as 1, 2 and 3.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            val columnsSearchHistory = HashMap<String, TableInfo.Column>(2)
            columnsSearchHistory["searchQuery"] = TableInfo.Column("searchQuery", "TEXT", true, 1, null, 1)
            columnsSearchHistory["createdAt"] = TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1)
            val expectedSearchHistory = TableInfo("search_history", columnsSearchHistory, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
            val existingSearchHistory = TableInfo.read(db, "search_history")
            if (expectedSearchHistory != existingSearchHistory) {
                return RoomOpenHelper.ValidationResult(false, "search_history(com.elmelix.meestcore.data.local.model.dao.entity.SearchHistoryEntity).\n" +
                        " Expected:\n$expectedSearchHistory\n Found:\n$existingSearchHistory")
            }

            val columnsDirectionCountries = HashMap<String, TableInfo.Column>(5)
            columnsDirectionCountries["code"] = TableInfo.Column("code", "TEXT", true, 1, null, 1)
            columnsDirectionCountries["type"] = TableInfo.Column("type", "TEXT", true, 2, null, 1)
            columnsDirectionCountries["emoji"] = TableInfo.Column("emoji", "TEXT", true, 0, null, 1)
            columnsDirectionCountries["dialCode"] = TableInfo.Column("dialCode", "TEXT", true, 0, null, 1)
            columnsDirectionCountries["localizedName"] = TableInfo.Column("localizedName", "TEXT", true, 0, null, 1)
            val expectedDirectionCountries = TableInfo("direction_countries", columnsDirectionCountries, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
            val existingDirectionCountries = TableInfo.read(db, "direction_countries")
            if (expectedDirectionCountries != existingDirectionCountries) {
                return RoomOpenHelper.ValidationResult(false, "direction_countries(com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity).\n" +
                        " Expected:\n$expectedDirectionCountries\n Found:\n$existingDirectionCountries")
            }

            val columnsSenderPinned = HashMap<String, TableInfo.Column>(3)
            columnsSenderPinned["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
            columnsSenderPinned["countryCode"] = TableInfo.Column("countryCode", "TEXT", true, 0, null, 1)
            columnsSenderPinned["orderIndex"] = TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1)
            val indicesSenderPinned = HashSet<TableInfo.Index>(1)
            // Must match the unique ascending index created in createAllTables; changing one side
            // without the other makes validation fail on open.
            indicesSenderPinned.add(TableInfo.Index("index_sender_pinned_countryCode", true, Arrays.asList("countryCode"), Arrays.asList("ASC")))
            val expectedSenderPinned = TableInfo("sender_pinned", columnsSenderPinned, HashSet<TableInfo.ForeignKey>(0), indicesSenderPinned)
            val existingSenderPinned = TableInfo.read(db, "sender_pinned")
            if (expectedSenderPinned != existingSenderPinned) {
                return RoomOpenHelper.ValidationResult(false, "sender_pinned(com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity).\n" +
                        " Expected:\n$expectedSenderPinned\n Found:\n$existingSenderPinned")
            }

            val columnsReceiverPinned = HashMap<String, TableInfo.Column>(3)
            columnsReceiverPinned["countryCode"] = TableInfo.Column("countryCode", "TEXT", true, 1, null, 1)
            columnsReceiverPinned["pinnedCode"] = TableInfo.Column("pinnedCode", "TEXT", true, 2, null, 1)
            columnsReceiverPinned["orderIndex"] = TableInfo.Column("orderIndex", "INTEGER", true, 0, null, 1)
            val expectedReceiverPinned = TableInfo("receiver_pinned", columnsReceiverPinned, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
            val existingReceiverPinned = TableInfo.read(db, "receiver_pinned")
            if (expectedReceiverPinned != existingReceiverPinned) {
                return RoomOpenHelper.ValidationResult(false, "receiver_pinned(com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity).\n" +
                        " Expected:\n$expectedReceiverPinned\n Found:\n$existingReceiverPinned")
            }

            val columnsDefaultSettings = HashMap<String, TableInfo.Column>(3)
            columnsDefaultSettings["category"] = TableInfo.Column("category", "TEXT", true, 1, null, 1)
            columnsDefaultSettings["name"] = TableInfo.Column("name", "TEXT", true, 2, null, 1)
            columnsDefaultSettings["value"] = TableInfo.Column("value", "TEXT", true, 0, null, 1)
            val expectedDefaultSettings = TableInfo("default_settings", columnsDefaultSettings, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
            val existingDefaultSettings = TableInfo.read(db, "default_settings")
            if (expectedDefaultSettings != existingDefaultSettings) {
                return RoomOpenHelper.ValidationResult(false, "default_settings(com.elmelix.meestcore.data.local.model.shipment.DefaultSettingEntity).\n" +
                        " Expected:\n$expectedDefaultSettings\n Found:\n$existingDefaultSettings")
            }

            val columnsCountrySettings = HashMap<String, TableInfo.Column>(4)
            columnsCountrySettings["countryCode"] = TableInfo.Column("countryCode", "TEXT", true, 1, null, 1)
            columnsCountrySettings["category"] = TableInfo.Column("category", "TEXT", true, 2, null, 1)
            columnsCountrySettings["name"] = TableInfo.Column("name", "TEXT", true, 3, null, 1)
            columnsCountrySettings["value"] = TableInfo.Column("value", "TEXT", true, 0, null, 1)
            val expectedCountrySettings = TableInfo("country_settings", columnsCountrySettings, HashSet<TableInfo.ForeignKey>(0), HashSet<TableInfo.Index>(0))
            val existingCountrySettings = TableInfo.read(db, "country_settings")
            if (expectedCountrySettings != existingCountrySettings) {
                return RoomOpenHelper.ValidationResult(false, "country_settings(com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity).\n" +
                        " Expected:\n$expectedCountrySettings\n Found:\n$existingCountrySettings")
            }

            // Reached only when all six tables match their expected shape.
            return RoomOpenHelper.ValidationResult(true, null)
        }
    }

    /**
     * Returns an empty list, so no automatic migrations are registered.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations: List<Migration> = ArrayList()
        return autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * Both DAO classes map to empty lists, meaning neither needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        typeConvertersMap.put(DeleteStatements::class.java, Collections.emptyList<Class<*>>())
        typeConvertersMap.put(ShipmentDirectionsDao_Impl::class.java, Collections.emptyList<Class<*>>())
        return typeConvertersMap
    }

    /**
     * The unsynchronized check avoids locking once the DAO exists; the second check inside
     * synchronized makes sure that two threads racing on the first call create only one instance.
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

    /**
     * Same double-checked creation as getSearchHistoryDao, and it locks on the same object.
     */
    override fun getShipmentDirectionsDao(): ShipmentDirectionsDao_Impl {
        if (this.shipmentDirectionsDao != null) {
            return this.shipmentDirectionsDao!!
        }
        synchronized(this) {
            if (this.shipmentDirectionsDao == null) {
                this.shipmentDirectionsDao = ShipmentDirectionsDao_Impl(this)
            }
            return this.shipmentDirectionsDao!!
        }
    }

    companion object {
        /**
         * Must equal the literal inserted into room_master_table in createAllTables.
         */
        private const val IDENTITY_HASH = "23a84a2cadd3544fa0ea6ae6d15ad63c"
        /**
         * This order drives clearing, dropping and tracking; no foreign keys are expected on any
         * table, so the order cannot break a constraint.
         */
        private val TABLES = arrayOf(
            "search_history",
            "direction_countries",
            "sender_pinned",
            "receiver_pinned",
            "default_settings",
            "country_settings"
        )
    }
}
