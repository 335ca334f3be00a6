/*
 * Bridges ReplaceAllLambda back into the DAO. It takes the five lists in the lambda's order, with
 * country settings first, and passes them to replaceAllTables in the DAO's order (countries,
 * sender pinned, receiver pinned, defaults, country settings). Swapping two lists of the same type
 * would still compile, so the mapping must stay exact.
 */
package com.elmelix.meestcore.data.local.dao

import com.elmelix.meestcore.data.local.model.shipment.CountrySettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DefaultSettingEntity
import com.elmelix.meestcore.data.local.model.shipment.DirectionCountryEntity
import com.elmelix.meestcore.data.local.model.shipment.ReceiverPinnedEntity
import com.elmelix.meestcore.data.local.model.shipment.SenderPinnedEntity

/**
 * Runs the DAO's own replaceAll body; ReplaceAllLambda calls it inside the transaction.
 */
object ShipmentDirectionsDefaults {
    @JvmStatic
    suspend fun replaceAll(
        dao: ShipmentDirectionsDao_Impl,
        countrySettings: ArrayList<CountrySettingEntity>,
        directionCountries: ArrayList<DirectionCountryEntity>,
        senderPinned: ArrayList<SenderPinnedEntity>,
        receiverPinned: ArrayList<ReceiverPinnedEntity>,
        defaultSettings: ArrayList<DefaultSettingEntity>
    ) = dao.replaceAllTables(directionCountries, senderPinned, receiverPinned, defaultSettings, countrySettings)
}
