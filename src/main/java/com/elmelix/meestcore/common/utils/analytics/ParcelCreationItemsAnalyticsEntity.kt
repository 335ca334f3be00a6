package com.elmelix.meestcore.common.utils.analytics

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Item of a parcel creation analytics event. It can be exported as a [Bundle], as a map or as a
 * list of key/value pairs; optional values are only included when they are set.
 *
 * @param itemName     Name of the item.
 * @param itemId       ID of the item.
 * @param price        Price of the item.
 * @param currency     Currency of the price.
 * @param itemCategory Item category.
 * @param quantity     Item quantity.
 * @param coupon       Coupon applied to the item.
 */
@Keep
@Parcelize
data class ParcelCreationItemsAnalyticsEntity(

    @JsonField("item_name")
    val itemName: String,
    @JsonField("item_id")
    val itemId: String,
    @JsonField("price")
    val price: Double,
    @JsonField("currency")
    val currency: String,
    @JsonField("item_category")
    val itemCategory: String,


    @JsonField("sender_type")
    val senderType: String? = null,
    @JsonField("receiver_type")
    val receiverType: String? = null,
    @JsonField("first_mile")
    val firstMile: String? = null,
    @JsonField("last_mile")
    val lastMile: String? = null,
    @JsonField("middle_mile")
    val middleMile: String? = null,
    @JsonField("product_category")
    val productCategory: String? = null,
    @JsonField("product_count")
    val productCount: Int? = null,
    @JsonField("total_declare_value")
    val totalDeclareValue: Double? = null,
    @JsonField("insurance_amount")
    val insuranceAmount: Double? = null,
    @JsonField("quantity")
    val quantity: Int = 1,
    @JsonField("coupon")
    val coupon: String? = null,
    @JsonField("discount")
    val discount: Double? = null
) : Parcelable {

    /** Turns the object into its Bundle representation.  */
    fun toBundle(): Bundle = Bundle().apply {
        // Keys match the @JsonField names, so the Bundle, the map and the pair list all use one
        // key set.
        this.putString("item_name", itemName)
        this.putString("item_id", itemId)
        this.putDouble("price", price)
        this.putString("currency", currency)
        this.putString("item_category", itemCategory)

        // A null optional field is left out entirely rather than written as null. Readers must
        // treat a missing key as unset.
        senderType?.let { this.putString("sender_type", it) }
        receiverType?.let { this.putString("receiver_type", it) }
        firstMile?.let { this.putString("first_mile", it) }
        lastMile?.let { this.putString("last_mile", it) }
        middleMile?.let { this.putString("middle_mile", it) }
        productCategory?.let { this.putString("product_category", it) }
        productCount?.let { this.putInt("product_count", it) }
        totalDeclareValue?.let { this.putDouble("total_declare_value", it) }
        insuranceAmount?.let { this.putDouble("insurance_amount", it) }
        // quantity is written on every call, even when it was never set, and then carries the
        // default 1.
        this.putInt("quantity", quantity)
        coupon?.let { this.putString("coupon", it) }
        discount?.let { this.putDouble("discount", it) }
    }

    /** Turns the object into its Map<String, Any> representation.  */
    fun toMap(): Map<String, Any> = buildMap {
        put("item_name", itemName)
        put("item_id", itemId)
        put("price", price)
        put("currency", currency)
        put("item_category", itemCategory)

        // buildMap does not accept null values, because the map is Map<String, Any>, so optional
        // fields go in only when they are non-null.
        senderType?.let { put("sender_type", it) }
        receiverType?.let { put("receiver_type", it) }
        firstMile?.let { put("first_mile", it) }
        lastMile?.let { put("last_mile", it) }
        middleMile?.let { put("middle_mile", it) }
        productCategory?.let { put("product_category", it) }
        // productCount stays a boxed Int here. toPairList turns it into text, so the same field
        // has a different type in the two outputs.
        productCount?.let { put("product_count", it) }
        totalDeclareValue?.let { put("total_declare_value", it) }
        insuranceAmount?.let { put("insurance_amount", it) }
        put("quantity", quantity)
        coupon?.let { put("coupon", it) }
        discount?.let { put("discount", it) }
    }

    /** Turns the object into its List<Pair<String, String>> representation.  */
    fun toPairList(prefix: String? = null): List<Pair<String, String>> {
        // Keys are written as "prefix.key" when a prefix is given.
        fun key(name: String): String = if (prefix != null) "$prefix.$name" else name

        // Entries keep the same order as toMap and toBundle: the five required fields first, then
        // the optional ones. A consumer that reads the list by position relies on this order.
        return buildList {
            add(key("item_name") to itemName)
            add(key("item_id") to itemId)
            // price is a Double, so toString gives Kotlin's double text: 10.0 becomes "10.0", not
            // "10", and very large or very small values switch to exponent form such as "1.0E7".
            add(key("price") to price.toString())
            add(key("currency") to currency)
            add(key("item_category") to itemCategory)

            senderType?.let { add(key("sender_type") to it) }
            receiverType?.let { add(key("receiver_type") to it) }
            firstMile?.let { add(key("first_mile") to it) }
            lastMile?.let { add(key("last_mile") to it) }
            middleMile?.let { add(key("middle_mile") to it) }
            productCategory?.let { add(key("product_category") to it) }
            productCount?.let { add(key("product_count") to it.toString()) }
            totalDeclareValue?.let { add(key("total_declare_value") to it.toString()) }
            insuranceAmount?.let { add(key("insurance_amount") to it.toString()) }
            // quantity is not nullable and defaults to 1, so this pair is always present, unlike
            // the optional fields around it.
            add(key("quantity") to quantity.toString())
            coupon?.let { add(key("coupon") to it) }
            discount?.let { add(key("discount") to it.toString()) }
        }
    }
}
