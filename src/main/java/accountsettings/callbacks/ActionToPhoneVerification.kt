/*
 * Describes navigation from the account settings details screen to phone verification, carrying
 * the contact info under the "contactInfoData" key. The argument bundle is built anew on each read
 * of arguments. Parcelable is tried before Serializable, and a type that is neither throws when
 * the bundle is built. Unlike the screen's argument class, equality here uses equals on the data.
 */
package accountsettings.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elmelix.meestsettings.R
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import java.io.Serializable

public class ActionToPhoneVerification(
    public val contactInfoData: ContactInfoTransitionData,
) : NavDirections {
    /**
     * The action id must exist in the navigation graph for this screen, or navigating with it
     * fails.
     */
    public override val actionId: Int = R.id.action_account_settings_details_fragment_to_phoneVerificationFragment

    public override val arguments: Bundle
        get() {
            val result = Bundle()
            // The key string has to match the one the destination reads its argument from.
            if (Parcelable::class.java.isAssignableFrom(ContactInfoTransitionData::class.java)) {
                result.putParcelable("contactInfoData", this.contactInfoData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContactInfoTransitionData::class.java)) {
                result.putSerializable("contactInfoData", this.contactInfoData as Serializable)
            } else {
                throw UnsupportedOperationException(ContactInfoTransitionData::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActionToPhoneVerification) {
            return false
        }
        // Value equality here means two directions with equal but distinct data objects compare
        // equal.
        if (this.contactInfoData != other.contactInfoData) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        return this.contactInfoData.hashCode()
    }

    public override fun toString(): String = "ActionAccountSettingsDetailsFragmentToPhoneVerificationFragment(" +
            "contactInfoData=" +
            contactInfoData +
            ")"
}
