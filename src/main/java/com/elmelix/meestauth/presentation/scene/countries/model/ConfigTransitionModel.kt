package com.elmelix.meestauth.presentation.scene.countries.model

import androidx.annotation.Keep
import oauth.ServiceConfig

/**
 * Kept from shrinking so its field names survive for reflective use.
 */
@Keep
data class ConfigTransitionModel(
    val config: ServiceConfig,
    val langCode: String,
    val countryCode: String,
)
