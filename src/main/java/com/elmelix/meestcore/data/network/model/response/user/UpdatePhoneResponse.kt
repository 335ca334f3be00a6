/*
 * Reports whether a phone change needs verification, with any verification details in a nullable
 * field.
 */
package com.elmelix.meestcore.data.network.model.response.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdatePhoneResponse(
    @SerializedName("requires_verification")
    val requiresVerification: Boolean,
    @SerializedName("verification_data")
    val verificationData: VerificationDataDto?
)
