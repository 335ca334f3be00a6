package com.elmelix.meesthome.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO — Data Transfer Object for API parsing of flags.
 * Represents boolean flags indicating state and available actions.
 */
@Keep
data class FlagsDto(
    @SerializedName("can_pay") val canPay: Boolean,
    @SerializedName("can_receive_label") val canReceiveLabel: Boolean,
    @SerializedName("payment_in_process") val paymentInProcess: Boolean,
    @SerializedName("can_receive_invoice") val canReceiveInvoice: Boolean,
    @SerializedName("need_label") val needLabel: Boolean
)
