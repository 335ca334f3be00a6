/*
 * Payment request body carrying an optional session id and app instance id as Gson JSON keys.
 */
package com.elmelix.meesthome.data.network.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as FieldName

@Keep
data class PayRequestBody(
    @FieldName("session_id") val sessionId: String?,
    @FieldName("app_instance_id") val appInstanceId: String?,
)
