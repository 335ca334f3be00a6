/*
 * Wraps a nullable url string for the summary's signature section.
 */
package com.elmelix.meestcreateparcel.domain.model.summary

import androidx.annotation.Keep

@Keep
data class SignatureDataUi(
    val url: String?
)
