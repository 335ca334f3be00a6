/*
 * Holds styled tax text, an optional link with its character range, a button's visibility and
 * label, and sender-paid tax text.
 */
package com.elmelix.meestcreateparcel.domain.model.taxes

import android.text.SpannableStringBuilder
import androidx.annotation.Keep

/**
 * Every field has a default, so an empty instance can be built; the link range defaults to 0 to 0.
 */
@Keep
data class ShipmentTaxInfoUIModel(
    val taxInfo: SpannableStringBuilder? = null,
    val taxUrl: String? = null,
    val taxUrlStart: Int = 0,
    val taxUrlEnd: Int = 0,
    val isShowButton: Boolean = false,
    val buttonText: String? = null,
    val taxPaidBySender: String? = null,
)
