/*
 * Holds a client's contact and identity details plus a list of document summaries, and writes the
 * whole tree into one Parcel. The parcel constructor reads the list count first, then rebuilds
 * each DocumentsSummaryUI from the same stream.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PrireToClientInfoUI(
    val name: String,
    val phoneNumber: String,
    val passport: String,
    val passportDate: String,
    val email: String,
    val documentsSummary: List<DocumentsSummaryUI> = emptyList()
) : Parcelable {

    /**
     * List(n) calls the item creator n times in order, so each summary consumes its own two
     * strings. For example, a count of 2 reads four more strings, and a count of 0 reads nothing
     * further.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        List(parcel.readInt()) { DocumentsSummaryUI.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(passport)
        dest.writeString(passportDate)
        dest.writeString(email)
        // Size-prefixed list, each item written inline
        dest.writeInt(documentsSummary.size)
        for (item in documentsSummary) {
            item.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * Passport fields and documents are ignored here, and whitespace-only values count as empty. A
     * name of " " with an empty phone and email gives true.
     */
    fun isEmptyInfo(): Boolean {
        return name.trim().isEmpty() && phoneNumber.trim().isEmpty() && email.trim().isEmpty()
    }

    companion object CREATOR : Parcelable.Creator<PrireToClientInfoUI> {
        override fun createFromParcel(parcel: Parcel): PrireToClientInfoUI = PrireToClientInfoUI(parcel)
        override fun newArray(size: Int): Array<PrireToClientInfoUI?> = arrayOfNulls(size)
    }
}
