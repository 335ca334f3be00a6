/*
 * Holds one title and value pair and passes it between Android components by writing both strings
 * to a Parcel and reading them back in the same order.
 */
package com.elmelix.meesthome.domain.model.prireTo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DocumentsSummaryUI(
    val title: String,
    val value: String
) : Parcelable {
    /**
     * A null string read from the parcel becomes an empty string, so neither field is null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DocumentsSummaryUI> {
        override fun createFromParcel(parcel: Parcel): DocumentsSummaryUI = DocumentsSummaryUI(parcel)
        override fun newArray(size: Int): Array<DocumentsSummaryUI?> = arrayOfNulls(size)
    }
}
