/*
 * Holds the privacy, terms and delivery-rules links together as one immutable value.
 */
package com.elmelix.meestcore.domain.model.telviDor

import androidx.annotation.Keep

@Keep
data class TelviDorDataUi(
    val privacyPolicyLink: String,
    val termsOfUseLink: String,
    val deliveryRulesLink: String
)
