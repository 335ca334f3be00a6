/*
 * Maps the show and hide choices to their API string codes.
 */
package com.elmelix.meestcore.domain.model.country

import androidx.annotation.Keep

@Keep
enum class AdditionalFieldsRule(val apiCode: String) {
    SHOW("show"),
    HIDE("hide")
}
