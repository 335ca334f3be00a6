/*
 * Holds one parcel as Gson reads it from JSON, binding each property to its snake_case key via
 * SerializedName on the backing field. Sender, recipient, items, prices, markers, track and file
 * names nest as their own DTOs.
 */
package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.elmelix.meesthome.data.network.model.response.parcel.ConvertedPriceDto
import com.elmelix.meesthome.data.network.model.response.parcel.FileNamesDto
import com.elmelix.meesthome.data.network.model.response.parcel.MarkersDto
import com.elmelix.meesthome.data.network.model.response.parcel.PriceDto
import com.google.gson.annotations.SerializedName as Json

/**
 * Keep stops shrinking from renaming the fields that Gson finds by reflection. Gson ignores Kotlin
 * nullability, so a missing key can leave null even in a non-null field.
 */
@Keep
data class ParcelDto(
    @field:Json("id") val id: Long,
    @field:Json("tracking_number") val trackingNumber: String?,
    @field:Json("sender") val sender: SenderDto,
    @field:Json("recipient") val recipient: RecipientDto,
    @field:Json("items") val items: List<GoodsItemDto>,
    @field:Json("delivery_time") val deliveryTime: Int,
    @field:Json("status") val status: String,
    @field:Json("is_favorite") val isFavorite: Boolean,
    @field:Json("created_at") val createdAt: String,
    @field:Json("updated_at") val updatedAt: String,
    @field:Json("is_archived") val isArchived: Boolean,
    @field:Json("flags") val flags: FlagsDto,
    @field:Json("markers") val markers: MarkersDto,
    @field:Json("price") val price: PriceDto,
    @field:Json("converted_price") val convertedPrice: ConvertedPriceDto,
    @field:Json("dots_track") val dotsTrack: DotsTrackDto,
    @field:Json("file_names") val fileNames: FileNamesDto,
)
