/*
 * Gathers one party's summary fields as strings, nesting pick-up and delivery details, either of
 * which may be null, plus document title-value entries.
 */
package com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver

import androidx.annotation.Keep

@Keep
data class SenderReceiverDetailsDataUi(
    val fromToTitle:String,
    val fromTo:String,
    val name:String,
    val passport:String,
    val dateOfBirth:String,
    val dateOfIssue:String,
    val aadhaar:String,
    val phoneNumber:String,
    val email:String,
    val pickUpDetails:PickUpDetailsDataUi?,
    val deliveryDetails:DeliveryDetailsDataUi?,
    val pickUpDate:String,
    val pickUpDetailsTitle:String,
    val documentsSummary:List<DocumentsSummaryDataUi> = listOf(),
)
