/*
 * Builds the JSON object for a courier request body by hand, mapping each field to a snake_case
 * key. Required fields come first, then optional ones only when non-null, the pickup block through
 * the Gson context, and the dynamic-field map last.
 */
package app.courier.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.elmelix.meestcreateparcel.data.network.model.request.courier.CreateCourierRequestBody
import java.lang.reflect.Type

class CourierRequestSerializer : JsonSerializer<CreateCourierRequestBody> {
    override fun serialize(
        src: CreateCourierRequestBody,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("email", src.email)
            addProperty("phone", src.phone)
            addProperty("phone_country_code", src.phoneCountryCode)
            // A null optional field is skipped, so its key is left out of the output rather than
            // written as JSON null.
            src.contactPhoneNumber?.let {
                addProperty("contact_phone_number", it)
            }
            src.contactPhoneCountryCode?.let {
                addProperty("contact_phone_country_code", it)
            }
            addProperty("country", src.country)
            addProperty("post_code", src.postCode)
            addProperty("full_address", src.fullAddress)
            addProperty("region", src.region)
            addProperty("city", src.city)
            addProperty("street", src.street)
            src.building?.let {
                addProperty("building", it)
            }
            src.apartment?.let {
                addProperty("apartment", it)
            }

            src.branchUuid?.let {
                addProperty("branch_uuid", it)
            }
            src.deliveryCarrier?.let {
                addProperty("delivery_carrier", it)
            }
            if(src.courierPickup != null)
                // The Gson context serializes the nested pickup object, so any adapter registered
                // for its type applies here.
                add("courier_pickup", context.serialize(src.courierPickup))
            // These entries are added after every fixed key, and JsonObject keeps one value per
            // key, so an entry named email would replace the email set above.
            for ((key, value) in src.dynamicFields) {
                addProperty(key, value)
            }
        }
    }
}
