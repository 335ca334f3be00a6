/*
 * Navigation action that carries one ProfileDetailsState to the account settings details
 * destination, packing it into a Bundle under the profileState key. Equality and hashing depend
 * only on that state, so two actions with the same state compare equal.
 */
package app.settings.nav

import android.os.Bundle
import android.os.Parcelable
import com.elmelix.meestsettings.presentation.scene.settings.fragment.screenState.ProfileDetailsState
import java.io.Serializable
import androidx.navigation.NavDirections
import com.elmelix.meestsettings.R

class ActionToAccountSettingsDetails(
    val profileState: ProfileDetailsState,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_accountSettingsFragment_to_accountSettingsDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class, not the value, so the same branch is taken every
            // time. Parcelable wins over Serializable, and a class that is neither makes reading
            // arguments throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ProfileDetailsState::class.java)) {
                result.putParcelable("profileState", profileState as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ProfileDetailsState::class.java)) {
                result.putSerializable("profileState", profileState as Serializable)
            } else {
                throw UnsupportedOperationException(
                    ProfileDetailsState::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToAccountSettingsDetails) return false

        // Matches hashCode, which also uses only profileState, so equal actions hash alike.
        return profileState == other.profileState
    }

    override fun hashCode(): Int {
        return profileState.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountSettingsFragmentToAccountSettingsDetailsFragment(profileState=$profileState)"
    }
}
