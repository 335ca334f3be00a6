package com.elmelix.meestcore.data.local.dao

abstract class ShipmentDirectionsDao {
    abstract suspend fun insertAllCountries(list: List<DirectionCountryEntity>)

    abstract suspend fun insertAllSenderPinned(list: List<SenderPinnedEntity>)

    abstract suspend fun insertAllReceiverPinned(list: List<ReceiverPinnedEntity>)

    abstract suspend fun insertAllDefaultSettings(list: List<DefaultSettingsEntity>)

    abstract suspend fun insertAllCountrySettings(list: List<CountrySettingsEntity>)

    abstract suspend fun clearCountries()

    abstract suspend fun clearSenderPinned()

    abstract suspend fun clearReceiverPinned()

    abstract suspend fun clearDefaultSettings()

    abstract suspend fun clearCountrySettings()

    /**
     * Every table is cleared before any insert; empty lists leave that table empty. Nothing here
     * groups the ten calls, so if one throws, the later ones do not run.
     */
    suspend fun replaceAll(
        countries: ArrayList<DirectionCountryEntity>,
        senderPinned: ArrayList<SenderPinnedEntity>,
        receiverPinned: ArrayList<ReceiverPinnedEntity>,
        defaultSettings: ArrayList<DefaultSettingsEntity>,
        countrySettings: ArrayList<CountrySettingsEntity>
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
