/*
 * Rebuilds the add-address screen's arguments from the Bundle written by
 * ActionUserAddressFragmentToAddNewAddressFragment, using the same screenType and addressData
 * keys. fromBundle requires both keys to be present, rejects a null screenType and accepts a null
 * addressData. The parsed values are kept as plain fields. equals and hashCode use the same two
 * values and the same 31-based formula as the direction class, so equal inputs give equal results.
 */
package address.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.model.AddressScreenType
import java.io.Serializable

class AddNewAddressFragmentArgs(
    @JvmField val screenType: AddressScreenType,
    @JvmField val addressData: AutocompleteAddressDataUi.AccountSettingsAddressDataUi?
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AddNewAddressFragmentArgs) {
            return false
        }
        return screenType == other.screenType && addressData == other.addressData
    }

    override fun hashCode(): Int {
        return screenType.hashCode() * 31 + (addressData?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AddNewAddressFragmentArgs(screenType=" + screenType + ", addressData=" + addressData + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddNewAddressFragmentArgs {
            val addressScreenType: AddressScreenType
            val accountSettingsAddressDataUi: AutocompleteAddressDataUi.AccountSettingsAddressDataUi?
            bundle.classLoader = AddNewAddressFragmentArgs::class.java.classLoader
            // screenType has no default value, so a Bundle without the key is rejected with
            // IllegalArgumentException.
            if (!bundle.containsKey("screenType")) {
                throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(AddressScreenType::class.java) || Serializable::class.java.isAssignableFrom(AddressScreenType::class.java)) {
                // A stored value of another type makes the cast throw ClassCastException, and a
                // stored null is turned into IllegalArgumentException by the elvis branch.
                addressScreenType = bundle.get("screenType") as AddressScreenType?
                    ?: throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(AddressScreenType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // The key must exist even though its value may be null; presence is checked, not a
            // non-null value.
            if (!bundle.containsKey("addressData")) {
                throw IllegalArgumentException("Required argument \"addressData\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(AutocompleteAddressDataUi.AccountSettingsAddressDataUi::class.java) || Serializable::class.java.isAssignableFrom(AutocompleteAddressDataUi.AccountSettingsAddressDataUi::class.java)) {
                // Unlike screenType, a stored null passes through unchanged, and the direction
                // class always stores null here.
                accountSettingsAddressDataUi = bundle.get("addressData") as AutocompleteAddressDataUi.AccountSettingsAddressDataUi?
            } else {
                throw UnsupportedOperationException(AutocompleteAddressDataUi.AccountSettingsAddressDataUi::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return AddNewAddressFragmentArgs(addressScreenType, accountSettingsAddressDataUi)
        }
    }
}
