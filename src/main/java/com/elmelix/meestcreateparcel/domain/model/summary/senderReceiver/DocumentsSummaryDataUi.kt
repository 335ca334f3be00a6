/*
 * Pairs a title with a value string as one document summary entry.
 */
package com.elmelix.meestcreateparcel.domain.model.summary.senderReceiver

import androidx.annotation.Keep

@Keep
data class DocumentsSummaryDataUi(
    val title:String,
    val value:String
)
