/*
 * Room-backed shipment-directions DAO. Every insert and clear runs through CoroutinesRoom.execute
 * in a write transaction, using a shared callable that receives this DAO and an int. Every read
 * builds a RoomSQLiteQuery and hands it to load. replaceAll wraps the whole refill in one
 * withTransaction and reaches the parent's replaceAll body through ReplaceAllLambda,
 * ShipmentDirectionsDefaults and replaceAllTables. Reads join direction countries with a pinned
 * table, so pinned rows come first in pin order and the rest follow by localized name.
 */
package com.elmelix.meestcore.data.local.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.withTransaction
import app.domain5.ClearStatement
import app.domain5.ClearTableCallable
import app.domain5.DeleteStatement
import app.domain5.InsertAllCallable
import app.domain5.LoadEntitiesCallable
import app.domain5.ReplaceAllLambda
import com.elmelix.meestcore.data.local.AppDatabase
import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DefaultSettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity
import com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity

/**
 * load returns Any, so every read casts its result to a typed list; the suppression covers those
 * unchecked casts.
 */
@Suppress("UNCHECKED_CAST")
class ShipmentDirectionsDao_Impl(@JvmField val database: AppDatabase) : ShipmentDirectionsDao() {
    @JvmField val countrySettingsAdapter = ClearStatement(database, 1)
    @JvmField val directionCountriesAdapter = ClearStatement(database, 2)
    @JvmField val senderPinnedAdapter = ClearStatement(database, 3)
    @JvmField val receiverPinnedAdapter = ClearStatement(database, 4)
    @JvmField val defaultSettingsAdapter = ClearStatement(database, 5)
    @JvmField val clearCountrySettings = DeleteStatement(database, 2)
    @JvmField val clearDirectionCountries = DeleteStatement(database, 3)
    @JvmField val clearSenderPinned = DeleteStatement(database, 4)
    @JvmField val clearReceiverPinned = DeleteStatement(database, 5)
    @JvmField val clearDefaultSettings = DeleteStatement(database, 6)

    /**
     * The second argument, true, runs the callable inside a transaction; the insert methods differ
     * only in the int passed with the list.
     */
    override suspend fun insertAllCountries(list: List<DirectionCountryEntity>) {
        CoroutinesRoom.execute(database, true, InsertAllCallable(this, list, 1))
    }

    override suspend fun insertAllSenderPinned(list: List<SenderPinnedEntity>) {
        CoroutinesRoom.execute(database, true, InsertAllCallable(this, list, 2))
    }

    override suspend fun insertAllReceiverPinned(list: List<ReceiverPinnedEntity>) {
        CoroutinesRoom.execute(database, true, InsertAllCallable(this, list, 3))
    }

    override suspend fun insertAllDefaultSettings(list: List<DefaultSettingEntity>) {
        CoroutinesRoom.execute(database, true, InsertAllCallable(this, list, 4))
    }

    override suspend fun insertAllCountrySettings(list: List<CountrySettingEntity>) {
        CoroutinesRoom.execute(database, true, InsertAllCallable(this, list, 0))
    }

    /**
     * Clears take the same int per table as the matching insert above: countries 1, sender pinned
     * 2, receiver pinned 3, default settings 4, country settings 0.
     */
    override suspend fun clearCountries() {
        CoroutinesRoom.execute(database, true, ClearTableCallable(this, 1))
    }

    override suspend fun clearSenderPinned() {
        CoroutinesRoom.execute(database, true, ClearTableCallable(this, 2))
    }

    override suspend fun clearReceiverPinned() {
        CoroutinesRoom.execute(database, true, ClearTableCallable(this, 3))
    }

    override suspend fun clearDefaultSettings() {
        CoroutinesRoom.execute(database, true, ClearTableCallable(this, 4))
    }

    override suspend fun clearCountrySettings() {
        CoroutinesRoom.execute(database, true, ClearTableCallable(this, 0))
    }

    override suspend fun getPinnedCountries(): List<SenderPinnedEntity> {
        // The second argument of acquire is the number of ? placeholders; this query has none.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM sender_pinned ORDER BY orderIndex", 0)
        // The int passed to load is the only difference between reads, and the cast must match the
        // rows it yields; here 0 goes with sender pinned rows.
        return load(statement, 0) as List<SenderPinnedEntity>
    }

    override suspend fun getPinned(countryCode: String?): List<ReceiverPinnedEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM receiver_pinned WHERE countryCode = ? ORDER BY orderIndex", 1)
        // A null code binds SQL NULL, and countryCode = NULL is never true in SQL, so a null code
        // gives an empty list.
        bindNullable(statement, 1, countryCode)
        return load(statement, 1) as List<ReceiverPinnedEntity>
    }

    override suspend fun allCountriesOrderedBySenderPriority(): List<DirectionCountryEntity> {
        // The LEFT JOIN keeps unpinned countries with a null orderIndex, and "orderIndex IS NULL"
        // sorts them after pinned ones (0 before 1). Example: B pinned at 0, A at 1, with C and D
        // unpinned, gives B, A, C, D.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT c.* FROM direction_countries c LEFT JOIN sender_pinned p ON p.countryCode = c.code " +
                "WHERE c.type = ? ORDER BY p.orderIndex IS NULL, p.orderIndex, c.localizedName", 1
        )
        statement.bindString(1, SENDER_TYPE)
        return load(statement, 2) as List<DirectionCountryEntity>
    }

    override suspend fun getReceiverCountries(senderCountry: String?): List<DirectionCountryEntity> {
        // The countryCode test sits in the ON clause rather than WHERE, so countries not pinned
        // for this sender still appear, unpinned; a null sender matches no pin, and the list falls
        // back to name order.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT c.* FROM direction_countries c LEFT JOIN receiver_pinned p ON p.pinnedCode = c.code " +
                "AND p.countryCode = ? WHERE c.type = ? ORDER BY p.orderIndex IS NULL, p.orderIndex, c.localizedName", 2
        )
        // Placeholders are 1-based: 1 is the sender code inside the join and 2 is the type filter.
        bindNullable(statement, 1, senderCountry)
        statement.bindString(2, RECEIVER_TYPE)
        return load(statement, 3) as List<DirectionCountryEntity>
    }

    override suspend fun getAllSettings(): List<CountrySettingEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM country_settings", 0)
        return load(statement, 4) as List<CountrySettingEntity>
    }

    override suspend fun replaceAll(
        countries: ArrayList<DirectionCountryEntity>,
        senderPinned: ArrayList<SenderPinnedEntity>,
        receiverPinned: ArrayList<ReceiverPinnedEntity>,
        defaultSettings: ArrayList<DefaultSettingEntity>,
        countrySettings: ArrayList<CountrySettingEntity>
    ) {
        // Everything the lambda runs commits or rolls back together. ReplaceAllLambda takes
        // countrySettings first, unlike this method's parameter order; ShipmentDirectionsDefaults
        // puts the lists back in order.
        database.withTransaction(
            ReplaceAllLambda(this, countrySettings, countries, senderPinned, receiverPinned, defaultSettings)
                as suspend () -> Unit
        )
    }

    // The DAO's own replaceAll body, reached from ShipmentDirectionsDefaults.
    suspend fun replaceAllTables(
        countries: ArrayList<DirectionCountryEntity>,
        senderPinned: ArrayList<SenderPinnedEntity>,
        receiverPinned: ArrayList<ReceiverPinnedEntity>,
        defaultSettings: ArrayList<DefaultSettingEntity>,
        countrySettings: ArrayList<CountrySettingEntity>
    ) = super.replaceAll(countries, senderPinned, receiverPinned, defaultSettings, countrySettings)

    /**
     * Reads run outside a transaction (false) with a cancellation signal, so cancelling the
     * calling coroutine can cancel the running query.
     */
    private suspend fun load(statement: RoomSQLiteQuery, queryIndex: Int): Any =
        CoroutinesRoom.execute(database, false, createCancellationSignal(), LoadEntitiesCallable(this, statement, queryIndex))

    private fun bindNullable(statement: RoomSQLiteQuery, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }

    companion object {
        // direction_countries.type of the sender and receiver lists (see CountryPickUpMapper).
        const val SENDER_TYPE = "sender"
        const val RECEIVER_TYPE = "receiver"
    }
}
