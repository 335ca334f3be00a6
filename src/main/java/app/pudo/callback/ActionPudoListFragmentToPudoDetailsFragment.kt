/*
 * Carries a chosen pick-up point and the client type to the details screen as a navigation action,
 * and packs both into a Bundle each time its arguments are read.
 */
package app.pudo.callback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.ParcelClientType
import java.io.Serializable

data class ActionPudoListFragmentToPudoDetailsFragment(
    val pudoModel: PudoUI,
    val clientType: ParcelClientType
) : NavDirections {
    /**
     * The action id is fixed in the resources and is the same for every instance, whatever its
     * arguments.
     */
    override val actionId: Int = R.id.action_pudoList_to_pudo_details

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each argument goes in as Parcelable if its declared class implements it, else as
            // Serializable, else the read throws. The keys must match those the receiving side
            // reads.
            if (Parcelable::class.java.isAssignableFrom(PudoUI::class.java)) {
                result.putParcelable("pudoModel", this.pudoModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PudoUI::class.java)) {
                result.putSerializable("pudoModel", this.pudoModel as Serializable)
            } else {
                throw UnsupportedOperationException(PudoUI::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(ParcelClientType::class.java)) {
                result.putParcelable("clientType", this.clientType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ParcelClientType::class.java)) {
                result.putSerializable("clientType", this.clientType as Serializable)
            } else {
                throw UnsupportedOperationException(ParcelClientType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A fresh Bundle is built on every read.
            return result
        }
}
