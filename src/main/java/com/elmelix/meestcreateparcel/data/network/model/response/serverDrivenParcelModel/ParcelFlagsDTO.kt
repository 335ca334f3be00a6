package com.elmelix.meestcreateparcel.data.network.model.response.serverDrivenParcelModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * DTO for Parcel Flags
 */
@Keep
data class ParcelFlagsDTO(
    @SerializedName("can_pay")
    val canPay: Boolean,
    @SerializedName("can_receive_label")
    val canReceiveLabel: Boolean,
    @SerializedName("can_receive_invoice")
    val canReceiveInvoice: Boolean,
    @SerializedName("payment_in_process")
    val paymentInProcess: Boolean,
    @SerializedName("show_pay_button")
    val showPayButton: Boolean
)
