/*
 * Lists the support channels, each paired with the lowercase code string that identifies it.
 */
package com.elmelix.meestcreateparcel.domain.model.support

import androidx.annotation.Keep

@Keep
enum class SupportType(val apiCode: String) {
    PHONE("phone"),
    EMAIL("email"),
    CONTACT_US("contact_us"),
    VIBER("viber"),
    TELEGRAM("telegram")

}
