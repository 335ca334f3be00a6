/*
 * Support code for the map tab: constants, type aliases naming its screens and models, and
 * extensions on points, addresses and positions. Points become MapClusterPudoMarker items through
 * LocationUI. MapClusterRenderer then picks each marker's icon through an OnIconCreationCollector,
 * and a bitmap stored in the manager's markerIcons overrides that icon. Lookups report back
 * through ValueCallback: the user info use case is wrapped to use it, and GetUserLatLngUseCase
 * checks the permission before asking for the last location. The remaining helpers format
 * addresses, shift positions, read messages and sign the user out.
 */
package com.elmelix.meesthome.presentation.scene.fragment.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.contract.ApplicationProvider
import app.domain9.UserInfoTransitionUseCase
import com.elmelix.meestcore.domain.model.map.MeestLocationModel
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meestcore.presentation.routing.RoutingDestination
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.UserInfoTransitionModel
import com.elmelix.meesthome.presentation.scene.activity.HomeActivity
import com.elmelix.meesthome.presentation.scene.activity.location.LocationDetailsActivity
import com.elmelix.meesthome.presentation.scene.activity.location.changeLocation.ChangeLocationActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import location.CurrentLocationChecker
import map.MapClusterManager
import org.koin.java.KoinJavaComponent
import utils.DimenUtils

// The map tab's own models, helpers and screens it names.

object Constants {
    val REQUIRED_LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
    const val DEFAULT_MAP_ZOOM = 16f
    const val ARG_MAP_SHOW_ENABLED = "map_show_enabled"
    const val ARG_TITLE_FIELD = "title_field"
    // LocationDetailsActivity reads the point under this key
    const val ARG_ADDRESS_DATA = "key1"
    const val ARG_ADDRESS_FIELD = "address_field"
    const val ARG_SAVE_ENABLED = "save_enabled"
    // the id prefix of the user's home marker
    const val HOME_TITLE = "home"
}

// The screens the map tab opens: the home screen that hosts it, the location picker and the
// point's map page.
typealias MainActivity = HomeActivity
typealias PickerActivity = ChangeLocationActivity
typealias MapLauncher = LocationDetailsActivity

// the kind of permission step to resume
enum class LocationPermission { Foreground, Background, Intent }

// A permission step to resume, with the settings action that goes with it.
data class LocationPermissionRequest(
    val permission: LocationPermission,
    val intentAction: String,
)

// the tab's state (filter, near-me and city enabled or not)
typealias PudoTabState = PudoTabTransitionModel

/**
 * The values are the kind strings that isLocker and the gateway check compare against, ignoring
 * case.
 */
enum class PudoType(val type: String) {
    LOCKER("locker"),
    GATEWAY("gateway"),
    POINT("point"),
}

// A point's kind, as the backend names it in the point's logo field.
val PudoUI.type: String get() = logo

/**
 * A null receiver gives false. Case is ignored, so "LOCKER", "Locker" and "locker" all give true.
 */
fun String?.isLocker(): Boolean = equals(PudoType.LOCKER.type, ignoreCase = true)

// The point's numeric id (null when it has none).
val PudoUI?.id: Int? get() = this?.pudoId?.toIntOrNull()

// Whether the backend gave the point a distance from the searched place.
fun PudoUI?.distanceAway(): Boolean = !this?.distance.isNullOrBlank()

// The tab's point list.
data class LocationState(val pudoList: List<PudoUI?> = emptyList())

// A camera move to animate, with the points to show there.
data class CameraAnimation(val latLng: LatLng?, val pudoList: List<PudoUI?>?)

// A point chosen in the list or on the map (place: the searched place it was chosen for).
data class PudoSelection(val pudoItem: PudoUI?, val place: CameraPosition? = null) {
    // Only whether place is present counts; its content is not checked.
    fun isPlaceSelected(): Boolean = place != null
}

// A marker icon kept for a kind of point.
data class MarkerBitmap(val bitmap: Bitmap?)

// the point whose icon a marker shows (null: the default icon)
typealias LocationPudoIconMarkerBinding = InPostPlacesModel?

// the user's home marker icon
val LocationMarkerHome: Int get() = R.drawable.bg_location_big

/**
 * Two overloads: a list of points becomes one marker per non-null point, and a single position
 * becomes the one home marker, which has no point and no kind.
 */
object LocationUI {
    // The map markers of the given points.
    fun toMapClusterItem(pudoList: List<PudoUI?>?): List<MapClusterPudoMarker> =
        pudoList.orEmpty().filterNotNull().map { MapClusterPudoMarker.of(it) }

    // The user's position as a home marker.
    fun toMapClusterItem(position: LatLng): List<MapClusterPudoMarker> =
        listOf(MapClusterPudoMarker(Constants.HOME_TITLE, null, position, null, null))
}

/**
 * A marker of the clustered map: [id] names the marker (a home marker's starts with
 * Constants.HOME_TITLE), [extra] is the point's id.
 */
class MapClusterPudoMarker(
    val id: String,
    val extra: String?,
    private val latLng: LatLng,
    val pudo: PudoUI?,
    val pudoType: String?,
) : ClusterItem {
    /**
     * Returns the position given at construction; for a point, that comes from
     * PudoUI.getPosition().
     */
    override fun getPosition(): LatLng = latLng
    /**
     * The home marker has no pudo, so its title and snippet are both null.
     */
    override fun getTitle(): String? = pudo?.name
    override fun getSnippet(): String? = pudo?.address
    /**
     * Null leaves the z-order to the clustering library's default.
     */
    override fun getZIndex(): Float? = null

    // Box icon for lockers and gateways, pin icon otherwise.
    fun resolveHomePudoIconMarker(): Int =
        if (pudoType.isLocker() || pudoType.equals(PudoType.GATEWAY.type, true)) R.drawable.bg_box else R.drawable.bg_location

    companion object {
        /**
         * id and extra both hold the point's pudoId, and the kind comes from logo. For example, a
         * point whose logo is "Locker" gets the box icon.
         */
        fun of(pudo: PudoUI) = MapClusterPudoMarker(pudo.pudoId, pudo.pudoId, pudo.getPosition(), pudo, pudo.type)
    }
}

/**
 * Draws the points' markers: each marker's icon comes from [collector]; an icon set on the manager
 * for a point (setMarkerIcon) is kept.
 */
class MapClusterRenderer(
    context: Context,
    map: GoogleMap,
    private val manager: MapClusterManager,
    private val collector: OnIconCreationCollector,
) : DefaultClusterRenderer<MapClusterPudoMarker>(context, map, manager) {

    /**
     * Called for every item that is rendered, before the manager's stored bitmap is applied, so a
     * stored bitmap always wins over what the collector sets.
     */
    interface OnIconCreationCollector {
        fun onCollected(pudoIcon: PudoIcon, marker: MarkerOptions, pudoMarker: MapClusterPudoMarker)
    }

    // The default icons: the point's own bitmap when it has one, else its kind's icon (the home
    // icon for the user's home marker).
    class DefaultIcons(private val context: Context) : OnIconCreationCollector {
        override fun onCollected(pudoIcon: PudoIcon, marker: MarkerOptions, pudoMarker: MapClusterPudoMarker) {
            // This is a prefix test, so any id beginning with HOME_TITLE gets the home icon. Every
            // other marker gets the box or pin icon for its kind.
            val iconId = if (pudoMarker.id.startsWith(Constants.HOME_TITLE)) LocationMarkerHome else pudoMarker.resolveHomePudoIconMarker()
            // resizeDrawable prefers the point's own iconBitmap, so the kind icon is only used
            // when that is null; the result is always 40dp square. DefaultIcons does not read
            // pudoIcon.
            marker.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(context.resizeDrawable(iconId, pudoMarker.pudo).toBitmap()))
        }
    }

    // What a marker's icon depends on.
    data class PudoIcon(val pudoType: String?, val isSelected: Boolean, val alpha: Float = 1f)

    override fun onBeforeClusterItemRendered(item: MapClusterPudoMarker, markerOptions: MarkerOptions) {
        /**
         * super runs first, so the default options are already filled in before the collector and
         * the stored bitmap change the icon.
         */
        super.onBeforeClusterItemRendered(item, markerOptions)
        /**
         * A marker counts as selected when extra equals manager.selectedPudoId. The home marker's
         * extra is null, so it is never selected.
         */
        collector.onCollected(PudoIcon(item.pudoType, item.extra != null && item.extra == manager.selectedPudoId), markerOptions, item)
        /**
         * markerIcons is looked up by extra, the point's id. The home marker passes null as the
         * key.
         */
        manager.markerIcons[item.extra]?.let {
            markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(it))
        }
    }
}

// an address found by the search
typealias Address = android.location.Address

/**
 * Falls back to featureName and then to "". For example, an address with no lines but a feature
 * name gives that feature name.
 */
fun Address.toLine(): String = getAddressLine(0) ?: featureName.orEmpty()

/**
 * The addresses the user chose before, shown when a search finds nothing; a tap goes to
 * [onAddressClick].
 */
class MapMarkerAdapter(private val onAddressClick: (Address?) -> Unit) :
    ArrayAdapter<Address?>(KoinJavaComponent.get<Context>(Context::class.java), 0) {

    // Replaces every entry. By default ArrayAdapter notifies its observers after both clear and
    // addAll.
    fun updateMarkers(addresses: List<Address?>) {
        clear()
        addAll(addresses)
    }

    // Overrides ArrayAdapter's row building, so the 0 layout passed to the constructor is never
    // inflated; rows come from item_address. The adapter's Context is fetched from Koin's global
    // container, not from the host view.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val address = getItem(position)
        // A recycled row is reused, so both its text and its click listener are set again here for
        // the item now at this position.
        val row = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false)
        row.findViewById<TextView>(R.id.tvAddress).text = address?.toLine()
        // The listener captures this call's address, so a reused row calls back with the item it
        // currently shows.
        row.setOnClickListener { onAddressClick(address) }
        return row
    }
}

// An answer of a lookup: the value, no value, or an error.
interface ValueCallback<T> {
    /**
     * onResponse carries the value, onFailure means there is no value, and onError carries an
     * ErrorMessage that may be null.
     */
    fun onResponse(success: T)
    fun onFailure()
    fun onError(error: ErrorMessage?)
}

typealias ErrorMessage = CustomErrorResponse
typealias UserInfo = UserInfoTransitionModel

// the user's address data (country and postcode) are held by the user model itself
val UserInfoTransitionModel.address: UserInfoTransitionModel get() = this

// The user as a callback: the user, or onFailure when there is none, or the error.
fun UserInfoTransitionUseCase.execute(callback: ValueCallback<UserInfo?>) {
    // Maps the use case's handlers onto the callback. A null user becomes onFailure, and an
    // exception becomes an ErrorMessage with a null code and the exception's message.
    execute {
        onSuccess = { user -> if (user != null) callback.onResponse(user) else callback.onFailure() }
        onError = { e -> callback.onError(CustomErrorResponse(null, e.message)) }
    }
}

/**
 * The user's last known position: onFailure without a location permission or a location; the
 * position otherwise.
 */
class GetUserLatLngUseCase(private val locationChecker: CurrentLocationChecker) {
    fun execute(callback: ValueCallback<LatLng?>) {
        // Without the permission, the location checker is never asked, and onFailure runs at once.
        if (!locationChecker.hasLocationPermission()) {
            callback.onFailure()
            return
        }
        locationChecker.getLastLocation { location ->
            val model = location as MeestLocationModel
            // onResponse runs inside the checker's callback, so the position arrives whenever the
            // checker answers, possibly after execute has returned.
            callback.onResponse(LatLng(model.latitude, model.longitude))
        }
    }
}

// EU member states (VAT area), by ISO country code.
private val VAT_EU_COUNTRIES = setOf(
    "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
    "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
)

/**
 * uppercase() in Kotlin does not depend on the device locale. For example, "de" gives true, "ch"
 * gives false, and null gives false.
 */
fun String?.isVatEu(): Boolean = this != null && uppercase() in VAT_EU_COUNTRIES

// The first address line found for the position, or its coordinates when none is found.
@Suppress("DEPRECATION")
fun LatLng.toAddressString(context: Context): String =
    runCatching { Geocoder(context).getFromLocation(latitude, longitude, 1)?.firstOrNull()?.toLine() }
        .getOrNull() ?: "$latitude, $longitude"

// The position moved south by [shift] thousandths of a degree (room for the sheet below it).
fun LatLng?.adjust(shift: Float): LatLng? = this?.let { LatLng(it.latitude - shift / 1000.0, it.longitude) }

// The four informational messages of the tab.
fun getNearbyPudos(activity: Activity): String = activity.getString(R.string.meest_pudo_point)
fun getChoosePudoOnMap(activity: Activity): String = activity.getString(R.string.select_pudo_message_out_of_zoom)
fun noLocalizedPudos(activity: Activity): String = activity.getString(R.string.failed_address_error)
fun getNoMapBrowser(activity: Activity): String = activity.getString(R.string.text_open_pudo_map)

// The user signed out: the app starts over at the country choice in a new task.
fun HomeActivity.notifyLogout() {
    // If the application is not an ApplicationProvider or no intent is created, nothing happens
    // and this activity stays open.
    val intent = (application as? ApplicationProvider)?.createIntent(RoutingDestination.SelectCountry, null) ?: return
    // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot return to the
    // signed-in screens.
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    finish()
}

// The icon drawable for a marker: the point's own bitmap when it has one, else [iconId]; 40dp.
fun Context.resizeDrawable(iconId: Int, binding: LocationPudoIconMarkerBinding): Drawable {
    // The same value is used for width and height, so a non-square source is stretched into a
    // square.
    val size = DimenUtils.dp(40)
    // The point's own iconBitmap wins over iconId. The binding is the point itself, and it is null
    // for the home marker.
    val source = binding?.iconBitmap?.let { BitmapDrawable(resources, it) } ?: ContextCompat.getDrawable(this, iconId)!!
    // The source is redrawn at size by size and wrapped again, so callers always get a
    // BitmapDrawable of that size.
    return BitmapDrawable(resources, source.toBitmap(size, size))
}

/**
 * Runs block with the TextView as receiver and returns its result, so several properties can be
 * set in one call.
 */
fun TextView.update(block: TextView.() -> Unit) = block()

fun TextView.setBoldText(value: String) {
    // The span runs from 0 to length and is EXCLUSIVE_EXCLUSIVE, so text inserted later at either
    // end is not bold.
    text = SpannableString(value).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
