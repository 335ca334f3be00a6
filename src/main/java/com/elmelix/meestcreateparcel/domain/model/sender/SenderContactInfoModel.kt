/*
 * Carries sender phone, phone code and email, all nullable.
 */
package com.elmelix.meestcreateparcel.domain.model.sender

import androidx.annotation.Keep

@Keep
data class SenderContactInfoModel (
    val phone: String?,
    val phoneCode: String?,
    val email: String?
)
