/*
 * Routes cluster marker taps into the same onPudoSelected callback used for choices made in the
 * list.
 */
package selection

import clustering.ClusterItemClickListener
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI

/** A pick-up point was chosen on the map (its marker tapped) or in the list. */
interface PudoSelectionListener : ClusterItemClickListener {
    fun onPudoSelected(pudoUI: PudoUI)

    /**
     * Implementers override only onPudoSelected; marker taps reach it through this default.
     */
    override fun onClusterItemClick(item: PudoUI) = onPudoSelected(item)
}
