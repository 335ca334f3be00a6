/*
 * Verification state with seconds and tries counts; @Parcelize generates its Parcelable
 * implementation.
 */
package com.elmelix.meestsettings.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VerificationStateDataUi(
    val requiresVerification: Boolean,
    val seconds: Int,
    val tries: Int
) : Parcelable
