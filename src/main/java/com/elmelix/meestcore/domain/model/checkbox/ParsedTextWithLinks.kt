/*
 * Pairs a text with the positions of the links inside it, and the whole structure is Parcelable.
 * writeToParcel writes the text and then the links, each through its own writeToParcel. The parcel
 * constructor reads them back in that same order, turning a null text into an empty string and
 * building each link with LinkTextPositionModel.CREATOR.
 */
package com.elmelix.meestcore.domain.model.checkbox

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ParsedTextWithLinks(
    val text: String,
    val linksWithPositionList: List<LinkTextPositionModel>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        // the list is stored as its size followed by each element
        List(parcel.readInt()) { LinkTextPositionModel.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Any change to this order must be matched in the parcel constructor, or every later read
     * shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(linksWithPositionList.size)
        for (link in linksWithPositionList) {
            link.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParsedTextWithLinks> {
            override fun createFromParcel(parcel: Parcel): ParsedTextWithLinks {
                return ParsedTextWithLinks(parcel)
            }

            override fun newArray(size: Int): Array<ParsedTextWithLinks?> {
                return arrayOfNulls(size)
            }
        }
    }
}
