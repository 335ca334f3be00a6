/*
 * Lists the parcel lifecycle states, from draft through payment, shipping, delivery, return and
 * disposal, each paired with its snake_case code string in apiCode.
 */
package com.elmelix.meesthome.domain.model.parcelStatus

import androidx.annotation.Keep

@Keep
enum class ParcelStatus(val apiCode: String) {
    /**
     * Declaration order fixes each ordinal, so inserting or reordering entries changes ordinal
     * values and compareTo results.
     */
    Draft("draft"),
    Created("created"),
    PaymentInProcess("payment_in_process"),
    Paid("paid"),
    Sent("sent"),
    Surcharge("surcharge"),
    InDelivery("in_delivery"),
    CustomClearance("custom_clearance"),
    ReadyToPickUp("ready_to_pick_up"),
    Received("received"),
    Declined("declined"),
    Lost("lost"),
    Hold("hold"),
    ReturnRequired("return_required"),
    InReturnTransit("in_return_transit"),
    ReturnedToSender("returned_to_sender"),
    AwaitingDisposal("awaiting_disposal"),
    Disposed("disposed");
    /**
     * Empty companion object; it exists only as a receiver that companion extension functions can
     * target.
     */
    companion object
}
