/*
 * Extends the maps-utils ClusterManager for pick-up point markers on one GoogleMap. A renderer is
 * always installed at construction; the secondary constructor runs the primary one first and then
 * replaces its default-icon renderer with one that asks a collector. clusterRenderer tracks
 * whichever renderer is current. Adding items replaces points that have the same id and reclusters
 * at once. setMarkerIcon stores a bitmap by id and applies it if the marker is rendered. The click
 * listeners are adapted so that each tap reports a point and is consumed.
 */
package map

import android.content.Context
import android.graphics.Bitmap
import clustering.ClusterClickListener
import clustering.ClusterItemClickListener
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.presentation.scene.fragment.location.MapClusterPudoMarker
import com.elmelix.meesthome.presentation.scene.fragment.location.MapClusterRenderer
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.clustering.ClusterManager

/**
 * The map tab's cluster manager: groups the pick-up point markers on [map] (each point's own icon,
 * or the box/pin icon of its kind, unless a collector is given), and keeps the icons set for single
 * points (setMarkerIcon) so a re-cluster draws them again.
 */
class MapClusterManager(context: Context, private val map: GoogleMap) :
    ClusterManager<MapClusterPudoMarker>(context, map) {

    // icon bitmaps set for points, by the point's id (MapClusterPudoMarker.extra)
    val markerIcons = HashMap<String, Bitmap>()
    private var clusterRenderer: MapClusterRenderer? = null
    // the point whose icon was set last: the screen sets the old selection's icon, then the new one's
    var selectedPudoId: String? = null
        private set

    init {
        // The renderer is kept in clusterRenderer as well as set on the manager, because
        // setMarkerIcon calls getMarker on this renderer type.
        clusterRenderer = MapClusterRenderer(context, map, this, MapClusterRenderer.DefaultIcons(context)).also { renderer = it }
    }

    // With a renderer that asks [collector] for each point marker's icon.
    constructor(
        map: GoogleMap,
        context: Context,
        collector: MapClusterRenderer.OnIconCreationCollector,
    ) : this(context, map) {
        // Runs after init, so the default renderer is built first and then replaced here.
        clusterRenderer = MapClusterRenderer(context, map, this, collector).also { renderer = it }
    }

    /**
     * Public access to cluster(), which recomputes the groups from the current items and redraws
     * them.
     */
    fun reCluster() = cluster()

    // Points already on the map are replaced (a list loaded again doesn't double the markers),
    // and the map is redrawn.
    override fun addItems(items: Collection<MapClusterPudoMarker>): Boolean {
        // The ids go into a set so each existing item is checked in constant time. For 200 new
        // points and 1000 existing ones, that is 1000 lookups rather than 200,000 comparisons.
        val ids = items.mapTo(HashSet()) { it.id }
        // filter copies the matches into a new list, so the removal does not run while the
        // algorithm's items are being iterated.
        removeItems(algorithm.items.filter { it.id in ids })
        // cluster() runs after the add so the new markers appear without the caller asking; the
        // add's own result is still returned.
        return super.addItems(items).also { cluster() }
    }

    // Shows [bitmap] as the marker of the point with id [pudoId] (kept for later renders).
    fun setMarkerIcon(pudoId: Int?, bitmap: Bitmap) {
        // A null id stores nothing and leaves selectedPudoId unchanged.
        val id = pudoId?.toString() ?: return
        markerIcons[id] = bitmap
        selectedPudoId = id
        // Ids are compared as strings with extra, so point 42 matches extra "42". When that point
        // is not loaded, only the stored bitmap is kept.
        val item = algorithm.items.firstOrNull { it.extra == id } ?: return
        // getMarker returns null while the item is inside a group or not yet drawn; the icon is
        // then held only in markerIcons.
        clusterRenderer?.getMarker(item)?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    fun getCameraPosition(): CameraPosition = map.cameraPosition

    fun moveCamera(update: CameraUpdate) = map.moveCamera(update)

    fun addItem(pudo: PudoUI): Boolean = addItem(MapClusterPudoMarker.of(pudo))

    // Tapping a group tells [listener] with the group's first point.
    fun setClusterClickListener(listener: ClusterClickListener) {
        // Only a group's first point reaches the listener, and an empty group calls nothing.
        setOnClusterClickListener { cluster ->
            cluster.items.firstOrNull()?.let { listener.onClusterClick(it) }
            // Returning true consumes the tap, so the map's default marker handling, such as
            // moving the camera or opening an info window, does not run.
            true
        }
    }

    // Tapping a point's marker tells [listener] with the point.
    fun setClusterItemClickListener(listener: ClusterItemClickListener) {
        setOnClusterItemClickListener { marker ->
            marker.pudo?.let { listener.onClusterItemClick(it) }
            // A marker with no pudo is consumed too, without telling the listener.
            true
        }
    }
}
