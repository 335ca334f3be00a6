/*
 * Builds the parcel search screen's adapters as BrasaDexActivity extensions and declares the row
 * data classes. Plain lambdas are wrapped in the screen's BrasaDexAction and BrasaDexObserver
 * callbacks. The history adapter gets BrasaDexObserver kinds 10 and 11 on the activity. The
 * results adapter's observer casts each item to ParcelUIModel before calling onActionItem, so any
 * other item type throws ClassCastException.
 */
package parcellist

import app.brasadex.callbacks.BrasaDexAction
import app.brasadex.callbacks.BrasaDexObserver
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel
import com.elmelix.meesthome.presentation.scene.activity.brasaDex.BrasaDexActivity

// The rows and adapters of the parcel search screen (BrasaDexActivity) as its body builds them.

/** A one-row link of the search screen: the track button and the footer. */
data class Track(
    val title: String?,
    val iconRes: Int?,
    val deeplink: String?
)

/** A row of the search history list. */
data class ParcelDeleteItem(
    val title: String?,
    val description: String?,
    val iconRes: Int?
)

/** The track button; a tap runs [onClick]. */
fun BrasaDexActivity.TrackButtonAdapter(onClick: () -> Unit): TrackButtonAdapter = TrackButtonAdapter(BrasaDexAction(this, onClick))

/** A section header; a tap on it runs [onClick]. */
fun BrasaDexActivity.SectionHeaderAdapter(onClick: () -> Unit): SectionHeaderAdapter = SectionHeaderAdapter("").apply {
    /**
     * The header is created with an empty title; the tap handler is set afterwards through its
     * onHeaderClick property.
     */
    onHeaderClick = onClick
}

/** The search history: a row's delete removes the query, a tap searches it again (as BrasaDexAction kind 2). */
fun BrasaDexActivity.ParcelDeleteAdapter(): ParcelDeleteAdapter = ParcelDeleteAdapter(this, BrasaDexObserver(this, 10), BrasaDexObserver(this, 11))

/** The paged results; a tap on a parcel runs [onActionItem] with it. */
fun BrasaDexActivity.ParcelListAdapter(onActionItem: (ParcelUIModel) -> Unit): ParcelListAdapter =
    parcellist.ParcelListAdapter(BrasaDexObserver(this) { onActionItem(it as ParcelUIModel) })
