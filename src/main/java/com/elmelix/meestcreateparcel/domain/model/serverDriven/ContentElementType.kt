/*
 * Pairs each content element kind with the apiCode string it carries.
 */
package com.elmelix.meestcreateparcel.domain.model.serverDriven

import androidx.annotation.Keep

@Keep
enum class ContentElementType(val apiCode:String) {
    TEXT("text"),
    LINK("link"),
    HS_CODE("hs-code"),
    BUTTON("button")
}
