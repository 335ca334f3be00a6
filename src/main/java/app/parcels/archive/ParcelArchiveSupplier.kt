/*
 * Produces a value or a side effect for the archive activity, chosen by index. Index 0 builds the
 * parcel adapter wired to callback types 14–16, and index 1 switches the screen to its empty
 * state. Index 2 attaches pagination to the parcel list, and any other index refreshes the view
 * model. Branches that only change the screen return Unit.
 */
package app.parcels.archive

import android.view.View
import app.home.HomeListAdapter
import com.elmelix.meesthome.presentation.scene.activity.parcelArchive.ParcelArchiveActivity

class ParcelArchiveSupplier(val activity: ParcelArchiveActivity, val index: Int) :
    () -> Any {
    override fun invoke(): Any {
        with(activity){
            return when (index) {
                0 -> {
                    HomeListAdapter(
                        activity,
                        onParcelClick = ParcelArchiveCallback(activity, type = 14),
                        onContextMenuClicked = ParcelArchiveCallback(activity, type = 15),
                        onLabelClick = ParcelArchiveCallback(activity, type = 16),
                    )
                }
                1 -> {
                    binding.rvParcelList.visibility = View.GONE
                    binding.clEmptyContainer.visibility = View.VISIBLE
                    Unit
                }
                2 ->{
                    // The listener registers itself on the view in its own init, so building it is
                    // enough to attach it.
                    PaginationScrollListener(activity, binding.rvParcelList)
                }
                else-> {
                    parcelsArchiveViewModel.refresh()
                    Unit
                }
            }
        }
    }
}
