/*
 * Draws PUDO markers on a Google Map through the clustering library's default renderer. Clusters
 * become a round badge showing the item count. Single items use their own bitmap when they have
 * one, and otherwise the icon from the injected ClusterIconFactory. Both collaborators are
 * injected lazily through Koin on first use.
 */
package app.map.cluster

import android.content.Context
import androidx.core.content.ContextCompat
import com.elmelix.meestcore.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PudoClusterRenderer(
    val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<PudoUI>
) : DefaultClusterRenderer<PudoUI>(context, map, clusterManager), KoinComponent {

    private val defaultIconFactory by inject<ClusterIconFactory>()
    /**
     * This one generator is reused for every cluster, so the background and text style set on it
     * carry over between calls.
     */
    private val clusterIconGenerator: IconGenerator by inject()

    override fun getDescriptorForCluster(cluster: Cluster<PudoUI?>): BitmapDescriptor {
        val generator = clusterIconGenerator
        generator.setBackground(ContextCompat.getDrawable(context, R.drawable.round_cluster_bg))
        // This call stores the count text in the generator, for example "12" for twelve items, and
        // its bitmap is discarded. The next makeIcon renders that stored text with the style
        // applied in between.
        generator.makeIcon(cluster.size.toString())
        generator.setTextAppearance(R.style.CornerText)

        return BitmapDescriptorFactory.fromBitmap(generator.makeIcon())
    }

    override fun onBeforeClusterItemRendered(
        item: PudoUI,
        markerOptions: MarkerOptions
    ) {
        // A missing item bitmap falls back to a newly generated default icon for each such marker.
        if (item.iconBitmap != null)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(item.iconBitmap))
        else markerOptions.icon(defaultIconFactory.createIcon())
        // The super call comes after the icon is set and receives the same options.
        super.onBeforeClusterItemRendered(item, markerOptions)
    }
}
