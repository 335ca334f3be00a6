/*
 * Holds the text, image link and skip-button flag for one tutorial pager page, and can be written
 * to and rebuilt from a Parcel.
 */
package com.elmelix.meesthome.domain.model.tutorial

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TutorialPagerUiModel(
    val imageUrl: String,
    val title: String,
    val description: String,
    val buttonText: String,
    val buttonSkipIsVisible: Boolean
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; a null string is read back as
     * empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(buttonText)
        // The Boolean is stored as 1 or 0, and the reading constructor treats any nonzero value as
        // true.
        parcel.writeInt(if (buttonSkipIsVisible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TutorialPagerUiModel> {
        override fun createFromParcel(parcel: Parcel): TutorialPagerUiModel = TutorialPagerUiModel(parcel)

        /**
         * Makes an array of the given size with every slot null, ready to be filled.
         */
        override fun newArray(size: Int): Array<TutorialPagerUiModel?> = arrayOfNulls(size)
    }
}
