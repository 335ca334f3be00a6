package app.map.cluster

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PudoClusterRenderer(
    val context: Context,
    map: fb.b_2,
    clusterManager: x5.e_2
) : z5.j(context, map, clusterManager), KoinComponent {

    private val defaultIconFactory by inject<ClusterIconFactory>()
    private val clusterIconGenerator: IconGenerator by inject()

    /**
     * The text icon is made before the text style is set, so the style applies only to the bitmap
     * returned below.
     */
    override fun b(cluster: x5.a_2<PudoUI?>): BitmapDescriptor {
        val generator = clusterIconGenerator
        // The generator is injected and reused, so its background is reset on every call.
        generator.setBackground(ContextCompat.getDrawable(context, R.drawable.round_cluster_bg))
        generator.makeIcon(cluster.a().toString())
        generator.setTextAppearance(com.elmelix.R.style.CornerText)

        return BitmapDescriptorFactory.fromBitmap(generator.makeIcon())
    }

    override fun d(
        item: PudoUI,
        markerOptions: MarkerOptions
    ) {
        // Items with a downloaded bitmap show it; the rest share the default icon from the
        // factory.
        if (item.iconBitmap != null)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(item.iconBitmap))
        else markerOptions.icon(defaultIconFactory.createIcon())
        // Called after setting the icon, so the base class receives the chosen icon in the
        // options.
        super.d(item, markerOptions)
    }
}
