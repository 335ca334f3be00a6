/*
 * Carries the two required navigation arguments of the details screen, a PudoUI and a
 * ParcelClientType, between a Bundle and a typed object. toBundle writes them under the keys
 * pudoModel and clientType, and fromBundle reads the same keys back. The key strings in both
 * methods must therefore match.
 */
package app.pudo.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs as NavigationArgs
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import java.io.Serializable

data class PudoDetailsFragmentArgs(
  val pudoModel: PudoUI,
  val clientType: ParcelClientType
) : NavigationArgs {
  /** The details destination's arguments, under the keys fromBundle reads. */
  fun toBundle(): Bundle = Bundle().apply {
    putParcelable("pudoModel", pudoModel)
    putSerializable("clientType", clientType)
  }
  
  /**
   * bundle.get is deprecated and its result is cast to concrete types; these suppressions silence
   * the warnings that causes.
   */
  @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PudoDetailsFragmentArgs {
      // Setting the class loader lets the Bundle unparcel PudoUI with this app's classes.
      bundle.classLoader = PudoDetailsFragmentArgs::class.java.classLoader
      val __pudoModel : PudoUI?
      if (bundle.containsKey("pudoModel")) {
        // The check runs on the declared type itself, not on the stored value, and passes when
        // PudoUI is Parcelable or Serializable.
        if (Parcelable::class.java.isAssignableFrom(PudoUI::class.java) ||
            Serializable::class.java.isAssignableFrom(PudoUI::class.java)) {
          __pudoModel = bundle.get("pudoModel") as PudoUI?
        } else {
          throw UnsupportedOperationException(PudoUI::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key that holds null is rejected just as a missing key is, each with its own
        // message.
        if (__pudoModel == null) {
          throw IllegalArgumentException("Argument \"pudoModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pudoModel\" is missing and does not have an android:defaultValue")
      }
      val __clientType : ParcelClientType?
      if (bundle.containsKey("clientType")) {
        if (Parcelable::class.java.isAssignableFrom(ParcelClientType::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(ParcelClientType::class.java)) {
          __clientType = bundle.get("clientType") as ParcelClientType?
        } else {
          throw UnsupportedOperationException(ParcelClientType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__clientType == null) {
          throw IllegalArgumentException("Argument \"clientType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clientType\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both values were found and are non-null.
      return PudoDetailsFragmentArgs(__pudoModel, __clientType)
    }
  }
}
