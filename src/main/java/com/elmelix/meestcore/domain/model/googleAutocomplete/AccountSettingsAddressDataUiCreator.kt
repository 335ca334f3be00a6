/*
 * Rebuilds an AccountSettingsAddressDataUi from a Parcel by reading values strictly in sequence: a
 * nested base address first, then a count-prefixed state list, a country entity, plain strings,
 * and two int-encoded flags. Each read consumes the parcel's current position, so whatever writes
 * this type must emit the same values in the same order and types.
 */
package com.elmelix.meestcore.domain.model.googleAutocomplete

import android.os.Parcel
import android.os.Parcelable

import com.elmelix.meestcore.data.local.model.AvailableCountryEntity

import java.util.ArrayList

class AccountSettingsAddressDataUiCreator: Parcelable.Creator<AutocompleteAddressDataUi.AccountSettingsAddressDataUi> {
    override fun createFromParcel(parcel: Parcel): AutocompleteAddressDataUi.AccountSettingsAddressDataUi = parcel.run {
        val baseAddress=  BaseAutocompleteAddressModelUi.CREATOR.createFromParcel(parcel)
        // The !! throws if a null string sits here, and every later string field follows the same
        // rule.
        val stateCode = readString()!!
        // The count comes before the entries. For example, 2 leads to two StateTransitionModel
        // reads, and 0 gives an empty list.
        val stateSize = readInt()
        val allStates = ArrayList<StateTransitionModel>(stateSize)
        repeat(stateSize) {
            allStates.add(StateTransitionModel.CREATOR.createFromParcel(parcel))
        }
        val stateName = readString()!!
        val countryName = AvailableCountryEntity.CREATOR.createFromParcel(parcel)
        val country = readString()!!
        val region = readString()!!
        val regionId = readString()!!
        val city = readString()!!
        val cityId = readString()!!
        val branch = readString()!!
        val branchId = readString()!!
        // Booleans travel as ints, so any nonzero value reads as true.
        val isCourier = readInt() != 0
        val isHomeAddress = readInt() != 0

        return AutocompleteAddressDataUi.AccountSettingsAddressDataUi(
            baseModel = baseAddress,
            stateFieldTitle = stateCode,
            stateList = allStates,
            addressSearch = stateName,
            countryInfo = countryName,
            section = country,
            addressName = region,
            apartment = regionId,
            buzzCode = city,
            note = cityId,
            additionalFlag = branch,
            zipTitle = branchId,
            isSelectableState = isCourier,
            isDefault = isHomeAddress,
        )
    }

    override fun newArray(size: Int): Array<AutocompleteAddressDataUi.AccountSettingsAddressDataUi?>
        = arrayOfNulls(size)
}
