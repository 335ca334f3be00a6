/*
 * Bundles an AuthorizationServiceConfiguration with language and country codes; @Keep stops
 * shrinkers renaming it.
 */
package com.elmelix.meestauth.presentation.scene.countries.model

import androidx.annotation.Keep
import net.openid.appauth.AuthorizationServiceConfiguration

@Keep
data class ConfigTransitionModel(
    val config: AuthorizationServiceConfiguration,
    val langCode: String,
    val countryCode: String,
)
