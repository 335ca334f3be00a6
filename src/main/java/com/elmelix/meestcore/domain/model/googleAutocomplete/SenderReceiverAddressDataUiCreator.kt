/*
 * Rebuilds a SenderReceiverAddressDataUi whose parcel holds only a nested
 * BaseAutocompleteAddressModelUi, which is read through that type's CREATOR and wrapped as the
 * base model.
 */
package com.elmelix.meestcore.domain.model.googleAutocomplete

import android.os.Parcel
import android.os.Parcelable

class SenderReceiverAddressDataUiCreator: Parcelable.Creator<AutocompleteAddressDataUi.SenderReceiverAddressDataUi> {
    override fun createFromParcel(parcel: Parcel): AutocompleteAddressDataUi.SenderReceiverAddressDataUi = parcel.run {
        val address =  BaseAutocompleteAddressModelUi.CREATOR.createFromParcel(parcel)
        AutocompleteAddressDataUi.SenderReceiverAddressDataUi(
            baseModel = address,
        )
    }

    /**
     * The slots start as null for the framework to fill.
     */
    override fun newArray(size: Int): Array<AutocompleteAddressDataUi.SenderReceiverAddressDataUi?>
        = arrayOfNulls(size)
}
