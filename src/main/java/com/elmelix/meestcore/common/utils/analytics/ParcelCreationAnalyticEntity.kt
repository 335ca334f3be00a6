/*
 * Holds a created parcel's value, currency, language, country and item list for analytics, and
 * converts it into three shapes: flat string pairs, a nested map, and an Android Bundle. Each
 * conversion writes the four header fields under the same keys as the Gson names, then hands every
 * item to that item's matching conversion.
 */
package com.elmelix.meestcore.common.utils.analytics

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

@Keep
@Parcelize
data class ParcelCreationAnalyticEntity(
    @b_2("value") val value: Double,
    @b_2("currency") val currency: String,
    @b_2("language") val language: String,
    @b_2("country") val country: String,
    @b_2("items") val items: List<ParcelCreationItemsAnalyticsEntity>
) : Parcelable {


    /**
     * Item pairs are appended after the four header pairs; value uses Double.toString, giving e.g.
     * "12.5" or "1.0E7".
     */
    fun toPairList(): List<Pair<String, String>> {
        val map = mutableListOf<Pair<String, String>>()
        map.add("value" to value.toString())
        map.add("currency" to currency)
        map.add("language" to language)
        map.add("country" to country)
        items.forEachIndexed { _, item ->
            map.addAll(item.toPairList())
        }
        return map
    }

    /**
     * Keeps value as a Double and items as a list of nested maps.
     */
    fun toMap(): Map<String, Any> = buildMap {
        put("value", value)
        put("currency", currency)
        put("language", language)
        put("country", country)
        put("items", items.map { it.toMap() })
    }

    /**
     * Items go under "items" as nested Bundles, which putParcelableArrayList accepts because
     * Bundle is Parcelable.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putDouble("value", value)
        bundle.putString("currency", currency)
        bundle.putString("language", language)
        bundle.putString("country", country)
        bundle.putParcelableArrayList("items", ArrayList(items.map { it.toBundle() }))
        return bundle
    }
}
