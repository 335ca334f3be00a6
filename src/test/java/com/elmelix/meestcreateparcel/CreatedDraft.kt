package com.elmelix.meestcreateparcel

import kotlinx.coroutines.runBlocking

/** A draft whose first offer is stored, so the backend holds its shipment; returns the shipment id. */
fun DeliveryTestGraph.shipment(): Long {
    val parcel = draft()
    runBlocking { repository.storeDeliveryOptions(storeModel(offers().first(), parcel)) }
    return parcelPrefs.loadParcel()!!.shipmentId!!
}
