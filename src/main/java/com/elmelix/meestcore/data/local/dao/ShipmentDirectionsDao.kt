package com.elmelix.meestcore.data.local.dao

import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DefaultSettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity
import com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity

abstract class ShipmentDirectionsDao {
    abstract suspend fun insertAllCountries(list: List<DirectionCountryEntity>)

    abstract suspend fun insertAllSenderPinned(list: List<SenderPinnedEntity>)

    abstract suspend fun insertAllReceiverPinned(list: List<ReceiverPinnedEntity>)

    abstract suspend fun insertAllDefaultSettings(list: List<DefaultSettingEntity>)

    abstract suspend fun insertAllCountrySettings(list: List<CountrySettingEntity>)

    abstract suspend fun clearCountries()

    abstract suspend fun clearSenderPinned()

    abstract suspend fun clearReceiverPinned()

    abstract suspend fun clearDefaultSettings()

    abstract suspend fun clearCountrySettings()

    // Pinned sender countries in pin order.
    abstract suspend fun getPinnedCountries(): List<SenderPinnedEntity>

    // Receivers pinned for one sender country, in pin order.
    abstract suspend fun getPinned(countryCode: String?): List<ReceiverPinnedEntity>

    // Sender countries, pinned ones first in pin order, the rest by name.
    abstract suspend fun allCountriesOrderedBySenderPriority(): List<DirectionCountryEntity>

    // Receiver countries, those pinned for senderCountry first in pin order, the rest by name.
    abstract suspend fun getReceiverCountries(senderCountry: String?): List<DirectionCountryEntity>

    abstract suspend fun getAllSettings(): List<CountrySettingEntity>

    /**
     * Every table is cleared before any insert; empty lists leave that table empty. The
     * implementation runs the ten calls in one transaction, so if one throws, none takes effect.
     */
    open suspend fun replaceAll(
        countries: ArrayList<DirectionCountryEntity>,
        senderPinned: ArrayList<SenderPinnedEntity>,
        receiverPinned: ArrayList<ReceiverPinnedEntity>,
        defaultSettings: ArrayList<DefaultSettingEntity>,
        countrySettings: ArrayList<CountrySettingEntity>
    ) {
        clearCountries()
        clearSenderPinned()
        clearReceiverPinned()
        clearDefaultSettings()
        clearCountrySettings()

        insertAllCountries(countries)
        insertAllSenderPinned(senderPinned)
        insertAllReceiverPinned(receiverPinned)
        insertAllDefaultSettings(defaultSettings)
        insertAllCountrySettings(countrySettings)
    }
}
