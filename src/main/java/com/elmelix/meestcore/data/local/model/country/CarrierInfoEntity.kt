/*
 * Describes one carrier by name, slug, image and logo strings, and flags whether it is the
 * default.
 */
package com.elmelix.meestcore.data.local.model.country

import androidx.annotation.Keep

@Keep
data class CarrierInfoEntity(
    val name: String,
    val slug: String,
    val image: String,
    val logo: String,
    val default: Boolean
)
