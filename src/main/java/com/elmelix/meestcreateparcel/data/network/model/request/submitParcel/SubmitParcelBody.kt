/*
 * Gson body sent to submit a parcel; null ids are left out of the JSON under Gson's default
 * settings.
 */
package com.elmelix.meestcreateparcel.data.network.model.request.submitParcel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Transient, so Gson skips dynamicFields by default.
 */
@Keep
data class SubmitParcelBody(
    @Transient
    val dynamicFields: Map<String, Boolean> = emptyMap(),
    @JsonKey("generate_payment_link")
    val generatePaymentLink: Boolean,
    @JsonKey("session_id")
    val sessionId: String?,
    @JsonKey("app_instance_id")
    val appInstanceId: String?
)
