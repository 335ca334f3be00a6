/*
 * Defines the marker types and tap callbacks of the clustered point map. As fun interfaces, both
 * listeners can be written as lambdas.
 */
package clustering

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI

// A marker group or a single marker of the clustered map.
typealias ClusterItem = com.google.maps.android.clustering.ClusterItem

// Told when a group of markers is tapped (with the item standing for the group).
fun interface ClusterClickListener {
    fun onClusterClick(item: ClusterItem)
}

// Told when a single pick-up point's marker is tapped.
fun interface ClusterItemClickListener {
    fun onClusterItemClick(item: PudoUI)
}
