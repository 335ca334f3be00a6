/*
 * A Parcelable value for a verification state that writes its own three fields and takes its
 * CREATOR from an imported factory.
 */
package com.elmelix.meestcreateparcel.domain.model

import parcel.ParcelableFactory as CreatorFactory

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VerificationStateDataUi constructor(
    val requiresVerification: Boolean,
    val seconds: Int,
    val tries: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0, then seconds and tries; any reader must take the three
        // ints in this order.
        dest.writeInt(if (requiresVerification) 1 else 0)
        dest.writeInt(seconds)
        dest.writeInt(tries)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationStateDataUi> =
            CreatorFactory(6) as Parcelable.Creator<VerificationStateDataUi>
    }
}
