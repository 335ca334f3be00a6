/*
 * Holds the one navigation argument of the account settings details screen and rebuilds it from a
 * Bundle. fromBundle needs the "profileState" key with a non-null value of a Parcelable or
 * Serializable type, and otherwise throws. Equality compares the state by reference, and the hash
 * uses its hashCode.
 */
package accountsettings.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState
import java.io.Serializable

class AccountSettingsDetailsFragmentArgs(
    public val profileState: ProfileDetailsState,
) : NavArgs {
    // The section the screen opens with, as the screen names it.
    public val type: ProfileDetailsState
        get() = profileState

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is AccountSettingsDetailsFragmentArgs) {
            return false
        }
        // Compares by reference (!==), not equals, so two arguments are equal only when they hold
        // the same instance, as with enum constants.
        if (this.profileState !== other.profileState) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        return this.profileState.hashCode()
    }

    public override fun toString(): String = "AccountSettingsDetailsFragmentArgs(" +
            "profileState=" +
            profileState +
            ")"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AccountSettingsDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading, so the stored
            // state can be rebuilt.
            bundle.setClassLoader(AccountSettingsDetailsFragmentArgs::class.java.getClassLoader())
            val __profileState : ProfileDetailsState?
            if (bundle.containsKey("profileState")) {
                // This runtime check passes for enums too, since Java enums are Serializable. A
                // type that is neither Parcelable nor Serializable reaches the
                // UnsupportedOperationException branch.
                if (Parcelable::class.java.isAssignableFrom(ProfileDetailsState::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProfileDetailsState::class.java)) {
                    __profileState = bundle.get("profileState") as ProfileDetailsState?
                    if (__profileState == null) {
                        throw IllegalArgumentException("Argument \"profileState\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ProfileDetailsState::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileState\" is missing and does not have an android:defaultValue")
            }
            return AccountSettingsDetailsFragmentArgs(__profileState)
        }
    }
}
