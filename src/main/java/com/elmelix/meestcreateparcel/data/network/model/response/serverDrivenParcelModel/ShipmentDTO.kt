/*
 * Holds one shipment as Gson decodes it from a JSON response, with each property bound to a
 * snake_case key through SerializedName, imported here as b_2. Nested DTOs carry the person,
 * parcel, price, status and tracking data, and timestamps stay raw strings for callers to parse.
 */
package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.data.network.model.response.deliveryOptions.DeliveryTimeDto
import com.elmelix.meestcreateparcel.data.network.model.response.promoCode.PromoCodeItemDto
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep stops code shrinking from removing or renaming these properties, which Gson finds by
 * reflection. Gson fills fields without Kotlin's null checks, so a non-null property whose key is
 * absent still reads null at runtime; only the nullable ones declare that case. The JSON key
 * recipient lands in receiver.
 */
@Keep
data class ShipmentDTO(
    @b_2("id") val id: Long,
    @b_2("user_id") val userId: Int,
    @b_2("tracking_number") val trackingNumber: String?,
    @b_2("tracking_numbers") val trackingNumbers: ParcelTrackingNumbersDTO?,
    @b_2("parcel") val parcel: ParcelSizeDTO,
    @b_2("middle_mile_id") val middleMileId: Long,
    @b_2("sender") val sender: ParcelPersonDTO?,
    @b_2("recipient") val receiver: ParcelPersonDTO?,
    @b_2("items") val items: List<ParcelItemDTO>,
    @b_2("insurance") val insurance: Double,
    @b_2("insurance_fee") val insuranceFee: Double,
    @b_2("taxes") val taxes: Double,
    @b_2("price") val price: ParcelPriceDTO,
    @b_2("converted_price") val convertedPrice: ParcelPriceDTO,
    @b_2("promocodes") val promoCodes: List<PromoCodeItemDto>,
    @b_2("price_details") val priceDetails: List<ParcelCommonPriceDetailDTO>,
    @b_2("currency") val currency: String,
    @b_2("delivery_time") val deliveryTime: Int,
    @b_2("delivery_time_string") val deliveryTimeString: String,
    @b_2("delivery_time_title") val deliveryTimeTitleDto: DeliveryTimeDto,
    @b_2("status") val status: String,
    @b_2("status_history") val statusHistory: List<ParcelStatusHistoryDTO>,
    @b_2("signature") val signature: ParcelSignatureDTO,
    @b_2("is_favorite") val isFavorite: Boolean,
    @b_2("is_archived") val isArchived: Boolean,
    @b_2("send_at") val sendAt: String?,
    @b_2("delivery_at") val deliveryAt: String?,
    @b_2("created_at") val createdAt: String,
    @b_2("updated_at") val updatedAt: String,
    @b_2("flags") val flags: ParcelFlagsDTO,
    @b_2("markers") val markers: ParcelMarkersDTO,
    @b_2("dots_track") val dotsTrack: ParcelDotsTrackDTO,
    @b_2("file_names") val fileNames: ParcelFileNamesDTO,
    @b_2("total_declared_value") val totalDeclaredValue: Double,
    @b_2("insurance_mode") val insuranceMode: String
)
