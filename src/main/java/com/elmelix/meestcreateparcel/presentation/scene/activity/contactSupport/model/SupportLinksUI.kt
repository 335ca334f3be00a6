package com.elmelix.meestcreateparcel.presentation.scene.activity.contactSupport.model

import androidx.annotation.Keep

/**
 * Only the five per-row flags are read by the support screen; each link, phone and email
 * included, is opened as-is (the country's links are full tel:/mailto: URIs).
 */
@Keep
data class SupportLinksUI(
    val shouldShowMainBlock: Boolean,
    val shouldShowSocialBlock: Boolean,
    val shouldShowPhone: Boolean,
    val shouldShowContact: Boolean,
    val shouldShowEmail: Boolean,
    val shouldShowViber: Boolean,
    val shouldShowTelegram: Boolean,
    val phone: String,
    val contactLink: String,
    val email: String,
    val viberLink: String,
    val telegramLink: String
)
