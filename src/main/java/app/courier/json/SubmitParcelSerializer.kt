/*
 * Builds the JSON body for submitting a parcel: the payment-link flag, the session and app
 * instance ids, and then every dynamic field as a primitive.
 */
package app.courier.json

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.elmelix.meestcreateparcel.data.network.model.request.submitParcel.SubmitParcelBody
import java.lang.reflect.Type

class SubmitParcelSerializer : JsonSerializer<SubmitParcelBody> {
    override fun serialize(
        src: SubmitParcelBody,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            add("generate_payment_link", JsonPrimitive(src.generatePaymentLink))
            addProperty("session_id", src.sessionId)
            addProperty("app_instance_id", src.appInstanceId)
            // Dynamic keys are added last, so a key such as session_id here overwrites the fixed
            // value.
            for ((key, value) in src.dynamicFields) {
                add(key, JsonPrimitive(value))
            }
        }
    }
}
