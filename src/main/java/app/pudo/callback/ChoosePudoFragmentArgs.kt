/*
 * Reads the client type back out of a Bundle for the pick-up point chooser and fails fast with an
 * exception when the argument is absent, of an unusable type, or null.
 */
package app.pudo.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import java.io.Serializable

/**
 * [fromBundle] method make convenient for extracting [Bundle] back to its [NavArgs] instance.
 */
data class ChoosePudoFragmentArgs(
    val clientType: ParcelClientType
) : NavArgs {
    /** The graph's start arguments: the client type under "clientType". */
    fun toBundle(): Bundle = Bundle().apply { putSerializable("clientType", clientType) }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ChoosePudoFragmentArgs {
            // Setting the class loader first lets the stored value be rebuilt with classes visible
            // to this code.
            bundle.classLoader = ChoosePudoFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException rather than falling back to a default.
            if (!bundle.containsKey("clientType")) {
                throw IllegalArgumentException("Required argument \"clientType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ParcelClientType::class.java) &&
                !Serializable::class.java.isAssignableFrom(ParcelClientType::class.java)
            ) {
                throw UnsupportedOperationException(ParcelClientType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null passes the containsKey check above and is
            // rejected only here.
            val clientType = bundle.get("clientType") as ParcelClientType?
            if (clientType == null) throw IllegalArgumentException("Argument \"clientType\" is marked as non-null but was passed a null value.")
            return ChoosePudoFragmentArgs(clientType)
        }
    }
}
