/*
 * Holds three verification flags that Gson fills from a response's snake_case keys.
 */
package com.elmelix.meestsettings.data.network.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Keep preserves the field names that Gson maps by reflection.
 */
@Keep
data class PhoneVerificationDto(

    @b_2("phone_verified")
    val phoneVerified: Boolean,

    @b_2("email_verified")
    val emailVerified: Boolean,

    @b_2("show_onboarding_manual")
    val showOnboardingManual: Boolean
)
