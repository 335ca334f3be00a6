package com.elmelix.meestcore.data.local

import androidx.room.RoomDatabase
import app.domain5.DeleteStatements
import com.elmelix.meestcore.data.local.dao.ShipmentDirectionsDao_Impl

/**
 * The Room database "meest_app_database"; Room builds AppDatabase_Impl for it.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getSearchHistoryDao(): DeleteStatements

    abstract fun getShipmentDirectionsDao(): ShipmentDirectionsDao_Impl
}
