/*
 * Describes the navigation step from the saved-addresses list to the add-address screen,
 * identified by a fixed action id. The caller supplies only the screen type, and the address data
 * stays null. When navigation reads the arguments, both values are packed into a Bundle under the
 * keys screenType and addressData. AddNewAddressFragmentArgs.fromBundle reads those same keys back
 * on the other side. Equality and hashing cover both values, so two directions with the same
 * screen type compare equal.
 */
package address.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elmelix.meestcore.domain.model.googleAutocomplete.AutocompleteAddressDataUi
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.presentation.scene.settings.fragment.userAddress.model.AddressScreenType
import java.io.Serializable

class ActionUserAddressFragmentToAddNewAddressFragment(
    @JvmField val screenType: AddressScreenType
) : NavDirections {

    /**
     * Always null: it has no constructor parameter and is never reassigned, yet it is still
     * written to the Bundle, which keeps the addressData key present for the required-key check in
     * fromBundle.
     */
    @JvmField
    val addressData: AutocompleteAddressDataUi.AccountSettingsAddressDataUi? = null

    override val actionId: Int
        get() = R.id.actionUserAddressFragmentToAddNewAddressFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionUserAddressFragmentToAddNewAddressFragment) {
            return false
        }
        return screenType == other.screenType && addressData == other.addressData
    }

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            val addressScreenType = screenType
            // The check runs at runtime each time the getter builds a new Bundle; Parcelable is
            // tried before Serializable, and a type implementing neither throws
            // UnsupportedOperationException instead of producing a Bundle.
            if (Parcelable::class.java.isAssignableFrom(AddressScreenType::class.java)) {
                bundle.putParcelable("screenType", addressScreenType as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(AddressScreenType::class.java)) {
                    throw UnsupportedOperationException(AddressScreenType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putSerializable("screenType", addressScreenType as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(AutocompleteAddressDataUi.AccountSettingsAddressDataUi::class.java)) {
                bundle.putParcelable("addressData", addressData)
            } else {
                if (!Serializable::class.java.isAssignableFrom(AutocompleteAddressDataUi.AccountSettingsAddressDataUi::class.java)) {
                    throw UnsupportedOperationException(AutocompleteAddressDataUi.AccountSettingsAddressDataUi::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // With addressData null this stores a null value under the key rather than leaving
                // the key out.
                bundle.putSerializable("addressData", addressData as Serializable?)
            }
            return bundle
        }

    override fun hashCode(): Int {
        // A null addressData adds 0, so for this class the hash is screenType.hashCode() times 31.
        return screenType.hashCode() * 31 + (addressData?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "ActionUserAddressFragmentToAddNewAddressFragment(screenType=" + screenType + ", addressData=" + addressData + ")"
    }
}
