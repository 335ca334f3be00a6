/*
 * Flattens one shipment into display-ready values: track number, route, dates, status text and
 * colors, button state and file names. Equality and hashing are overridden to use only shipmentId,
 * parcelTrackNumber and lastUpdate, so two instances that differ in any other field, including the
 * mutable isFavourite, still compare equal.
 */
package com.elmelix.meesthome.domain.model.parcels

import androidx.annotation.Keep

@Keep
data class ParcelUIModel(
    val shipmentId: Long,
    var isFavourite: Boolean,
    val parcelStep: Int,
    val parcelTrackNumber: String,
    val senderCarrierName: String,
    val statusCode: String,
    val parcelStatus: String,
    val createdDate: String,
    val deliveryDate: String,
    val from: String,
    val to: String,
    val hsCodes: String,
    val senderName: String,
    val printLabel: Boolean,
    val borderDrawableId: Int,
    val statusColor: Int,
    val isArchived: Boolean,
    val hasInvoice: Boolean,
    val deliveryDays: Int,
    val buttonText: String,
    val shouldShowButton: Boolean,
    val status: String,
    val lastUpdate: Long,
    val fileNames: FileNamesUI
) {
    // Identity is the shipment, its track number and the last update time only
    override fun equals(other: Any?): Boolean {
        return other is ParcelUIModel &&
                shipmentId == other.shipmentId &&
                parcelTrackNumber == other.parcelTrackNumber &&
                lastUpdate == other.lastUpdate
    }
    /**
     * Hashes the same three fields equals compares, using the usual 31 multiplier, so equal models
     * always hash alike. For example, toggling isFavourite leaves the hash unchanged.
     */
    override fun hashCode(): Int {
        var result = shipmentId.hashCode()
        result = 31 * result + parcelTrackNumber.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        return result
    }
}
