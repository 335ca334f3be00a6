/*
 * Carries the single required argument of the phone verification screen, the contact info, and
 * rebuilds it from a navigation Bundle. It throws when the key is missing, when the type cannot be
 * stored in a Bundle, or when the value is null.
 */
package app.phoneverification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.elmelix.meestsettings.presentation.scene.settings.fragment.accountSettingsDetails.model.ContactInfoTransitionData
import java.io.Serializable

data class PhoneVerificationFragmentArgs(
    val contactInfoData: ContactInfoTransitionData
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("Unchecked")
        fun fromBundle(bundle: Bundle): PhoneVerificationFragmentArgs {
            // The Bundle must use this class's loader to unmarshal the app's
            // ContactInfoTransitionData.
            bundle.classLoader = PhoneVerificationFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("contactInfoData")) {
                throw IllegalArgumentException("Required argument \"contactInfoData\" is missing and does not have an android:defaultValue")
            }
            // Only Parcelable or Serializable values can be read back from the Bundle here; any
            // other type is rejected before reading.
            if (!Parcelable::class.java.isAssignableFrom(ContactInfoTransitionData::class.java) &&
                !Serializable::class.java.isAssignableFrom(ContactInfoTransitionData::class.java)
            ) {
                throw UnsupportedOperationException(
                    "${ContactInfoTransitionData::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key that is present but mapped to null still fails, because the argument is
            // non-null.
            val contactInfoData = bundle.get("contactInfoData") as ContactInfoTransitionData?
                ?: throw IllegalArgumentException("Argument \"contactInfoData\" is marked as non-null but was passed a null value.")
            return PhoneVerificationFragmentArgs(contactInfoData)
        }
    }
}
