/*
 * Makes a VerificationStateDataUi passable between screens as a Parcelable. Writing hands all the
 * work to the wrapped model, and reading is left to the CREATOR built by IndexedParcelableCreator.
 */
package com.elmelix.meestcreateparcel.presentation.scene.fragment.phoneVerification.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.elmelix.meestcreateparcel.domain.model.VerificationStateDataUi

import parcel.ParcelableFactory as IndexedParcelableCreator

@Keep
data class ContactInfoTransitionData(
    val verificationStateDataUi: VerificationStateDataUi
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no fields of its own, so the parcel holds exactly the wrapped model's layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        verificationStateDataUi.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfoTransitionData> = IndexedParcelableCreator(25) as Parcelable.Creator<ContactInfoTransitionData>
    }
}
