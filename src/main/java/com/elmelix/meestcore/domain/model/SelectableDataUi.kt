/*
 * A selectable list item with an optional flag, extras, carrier and order, which can be sent
 * through a Parcel. The CREATOR companion and the Parcel constructor read the fields back in the
 * same order that writeToParcel writes them.
 */
package com.elmelix.meestcore.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SelectableDataUi(
    val content: String,
    val flagEmoji: String? = null,
    val isDefault: Boolean = false,
    val contentExtra: String? = null,
    val contentMeta: String? = null,
    val carrier: String? = null,
    val itemOrder: Int = 0,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SelectableDataUi> {

        override fun createFromParcel(parcel: Parcel): SelectableDataUi = SelectableDataUi(parcel)

        override fun newArray(size: Int): Array<SelectableDataUi?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * A null content string becomes empty, since content is non-null, while the nullable strings
     * keep null as written.
     */
    constructor(parcel: Parcel) : this(
        content = parcel.readString().orEmpty(),
        flagEmoji = parcel.readString(),
        isDefault = parcel.readInt() != 0,
        contentExtra = parcel.readString(),
        contentMeta = parcel.readString(),
        carrier = parcel.readString(),
        itemOrder = parcel.readInt(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(content)
            writeString(flagEmoji)
            // The boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
            // true.
            writeInt(if (isDefault) 1 else 0)
            writeString(contentExtra)
            writeString(contentMeta)
            writeString(carrier)
            writeInt(itemOrder)
        }
    }
}
