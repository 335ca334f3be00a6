/*
 * Keeps its own parcel list and adds one footer slot after it only when both the archive and
 * create-parcel actions are given. The footer shows the empty state when there are no parcels, and
 * the archive link otherwise. Parcels are matched by shipmentId for updates and removals. Loads
 * and removals redraw the whole list, while an update redraws only its row.
 */
package app.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.parcel.list.ActionViewHolder
import app.parcel.list.CreateArchiveViewHolder
import app.parcel.list.ParcelViewHolder
import com.elmelix.meesthome.R
import com.elmelix.meesthome.domain.model.parcels.ParcelUIModel

/**
 * Parcel rows of the home and archive lists. Given the archive and create-parcel actions (home),
 * the list ends with the archive link, or shows the empty state with both links when it has no
 * parcels.
 */
class HomeListAdapter(
    context: Context,
    private val onParcelClick: (ParcelUIModel) -> Unit,
    private val onContextMenuClicked: (ParcelUIModel) -> Unit,
    private val onArchiveClick: HomeFragmentAction? = null,
    private val onCreateParcelClick: HomeFragmentAction? = null,
    private val onLabelClick: (ParcelUIModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates every row from the context given at construction.
     */
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * setParcels copies the caller's elements in, so later changes to the caller's list do not
     * show here.
     */
    private val parcels = mutableListOf<ParcelUIModel>()

    /**
     * shouldClear replaces the shown parcels; otherwise the list is a further page and is appended.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setParcels(list: List<ParcelUIModel>, shouldClear: Boolean) {
        // Appending does not filter duplicates, so a page repeating a shipmentId shows that parcel
        // twice.
        if (shouldClear) parcels.clear()
        parcels.addAll(list)
        // A full refresh, because the footer's position and type can change with the parcel count.
        notifyDataSetChanged()
    }

    /** Shows [list] in place of the parcels shown. */
    fun submitList(list: List<ParcelUIModel>) = setParcels(list, true)

    /**
     * Removes the parcel without an empty-list callback.
     */
    fun removeParcel(parcel: ParcelUIModel) = removeParcel(parcel, null)

    fun updateParcel(parcel: ParcelUIModel) {
        // Replaces the first parcel with the same shipmentId; an unknown id changes nothing and
        // notifies nothing.
        val index = parcels.indexOfFirst { it.shipmentId == parcel.shipmentId }
        if (index >= 0) {
            parcels[index] = parcel
            notifyItemChanged(index)
        }
    }

    // onEmpty runs when the list has no parcels left.
    @SuppressLint("NotifyDataSetChanged")
    fun removeParcel(parcel: ParcelUIModel, onEmpty: (() -> Any)?) {
        val index = parcels.indexOfFirst { it.shipmentId == parcel.shipmentId }
        if (index >= 0) {
            parcels.removeAt(index)
            // A full refresh, because removing the last parcel turns the archive-link footer into
            // the empty state.
            notifyDataSetChanged()
        }
        // Checked after every call, so onEmpty also runs when the parcel was not found and the
        // list was already empty.
        if (parcels.isEmpty()) onEmpty?.invoke()
    }

    /**
     * With both actions, 3 parcels give 4 items (position 3 is the archive link) and 0 parcels
     * give 1 item (the empty state); without them, only parcels count.
     */
    override fun getItemCount(): Int =
        if (onArchiveClick != null && onCreateParcelClick != null) parcels.size + 1 else parcels.size

    override fun getItemViewType(position: Int): Int = when {
        // Parcel rows are tested first, so the footer type is chosen only for the slot after the
        // last parcel.
        position < parcels.size -> TYPE_PARCEL
        parcels.isEmpty() -> TYPE_EMPTY
        else -> TYPE_ARCHIVE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_PARCEL -> ParcelViewHolder(
                layoutInflater.inflate(R.layout.item_parcel, parent, false),
                onParcelClick,
                onContextMenuClicked,
                onLabelClick
            )
            // These !! never fail while getItemCount creates footer slots only when both actions
            // are set.
            TYPE_EMPTY -> CreateArchiveViewHolder(
                layoutInflater.inflate(R.layout.item_empty_parcels, parent, false),
                onCreateParcelClick!!,
                onArchiveClick!!
            )
            else -> ActionViewHolder(
                layoutInflater.inflate(R.layout.item_archive_link, parent, false),
                onArchiveClick!!
            )
        }

    /**
     * Only parcel rows are bound; footer holders receive their actions when created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParcelViewHolder) holder.bind(parcels[position], true)
    }

    /**
     * View type ids used by getItemViewType and onCreateViewHolder.
     */
    private companion object {
        const val TYPE_PARCEL = 0
        const val TYPE_EMPTY = 1
        const val TYPE_ARCHIVE = 2
    }
}
