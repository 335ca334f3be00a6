/*
 * Gathers the summary's parts into one value: sender and receiver share one details type, content
 * items come as a list, prices, taxes and delivery time are preformatted strings, and promoCode
 * may be null.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep
import com.elmelix.meestcreateparcel.domain.model.promocode.PromoCodeUI
import com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver.SenderReceiverDetailsDataUi

@Keep
data class SummaryDataUi(
    val prireToDataUi: PrireToDataUi,
    val senderDetailsDataUi: SenderReceiverDetailsDataUi,
    val receiverDetailsDataUi: SenderReceiverDetailsDataUi,
    val misaNorListDataUi: List<MisaNorDataUi>,
    val insuranceDataUi: InsuranceDataUi,
    val taxes: String,
    val signatureDataUi: SignatureDataUi,
    val totalPrice: String,
    val parcelCoastFormattedText: String,
    val deliveryTime: String,
    val promoCode: PromoCodeUI?,
)
