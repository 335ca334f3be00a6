/*
 * A list row holder whose two click targets both report the row's current query: the whole row
 * reports to onItemClick, the icon to onDeleteClick.
 */
package parcelholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageTextBinding
import app.ui.util.ViewUtils

/**
 * A past search query: a tap on the row runs [onItemClick] with it, a tap on its icon
 * [onDeleteClick].
 */
class ParcelDeleteViewHolder(
    val binding: ConstraintImageTextBinding,
    val onDeleteClick: (Any?) -> Unit,
    val onItemClick: (Any?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /** The query shown, set on each bind. */
    var item: String? = null

    /**
     * The listeners are set once at creation and read item only when clicked, so a rebound holder
     * reports its latest query without new listeners. A tap before any bind passes null.
     */
    init {
        ViewUtils.setOnClick(binding.root) { onItemClick(item) }
        ViewUtils.setOnClick(binding.icon) { onDeleteClick(item) }
    }
}
