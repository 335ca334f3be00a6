/*
 * Holds one shipment record as parsed from JSON, with Gson mapping each snake_case key onto a
 * property through SerializedName, imported here as JsonName. Nested parts such as the parcel,
 * prices, status history, markers and file names have their own DTO types, so the whole record
 * arrives as one tree.
 */
package com.elmelix.meesthome.data.network.model.response.parcel

import androidx.annotation.Keep
import com.elmelix.meesthome.data.network.model.response.FlagsDto
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Keep stops code shrinking from renaming or dropping properties that Gson fills by reflection.
 * Renaming a property, as with statusCode for the "status" key, is harmless while its key stays
 * the same. Only the nullable properties allow JSON null, and dates stay raw strings.
 */
@Keep
data class ShipmentDto(

    @JsonName("id")
    val id: Long,

    @JsonName("user_id")
    val userId: Long,

    @JsonName("tracking_number")
    val trackingNumber: String?,

    @JsonName("tracking_numbers")
    val trackingNumbers: TrackingNumbersDto?,

    @JsonName("parcel")
    val parcel: ParcelDto,

    @JsonName("sender")
    val sender: ClientDto?,

    @JsonName("recipient")
    val recipient: ClientDto?,

    @JsonName("items")
    val items: List<ShipmentItemDto>,

    @JsonName("insurance")
    val insurance: Double,

    @JsonName("insurance_fee")
    val insuranceFee: Double,

    @JsonName("taxes")
    val taxes: Double,

    @JsonName("price")
    val price: PriceDto,

    @JsonName("delivery_time")
    val deliveryTime: Int,

    @JsonName("price_details")
    val priceDetails: List<PriceDetailsItemDto>,

    @JsonName("currency")
    val currency: String,

    @JsonName("status")
    val statusCode: String,

    @JsonName("status_history")
    val statusHistory: List<StatusHistoryItemDto>,

    @JsonName("signature")
    val signature: SignatureDto,

    @JsonName("is_favorite")
    val isFavourite: Boolean,

    @JsonName("is_archived")
    val isArchived: Boolean,

    @JsonName("sent_at")
    val sentAt: String?,

    @JsonName("delivery_at")
    val deliveryAt: String?,

    @JsonName("created_at")
    val createdAt: String,

    @JsonName("updated_at")
    val updatedAt: String,

    @JsonName("flags")
    val flags: FlagsDto,

    @JsonName("markers")
    val markers: MarkersDto,

    @JsonName("converted_price")
    val convertedPrice: ConvertedPriceDto,

    @JsonName("file_names")
    val fileNames: FileNamesDto,

    @JsonName("has_barcode")
    val hasBarCode: Boolean,

    @JsonName("barcode")
    val barCode: String?,
)
