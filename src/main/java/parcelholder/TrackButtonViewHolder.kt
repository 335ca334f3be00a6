/*
 * Holds the track row and runs onTrackClick on each tap of its root; the callback's return value
 * is ignored.
 */
package parcelholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils
import ui.binding.TextRowBinding

/** The "track" row of the parcel search: a tap runs [onTrackClick]. */
class TrackButtonViewHolder(val binding: TextRowBinding, val onTrackClick: () -> Any?) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        ViewUtils.setOnClick(binding.root) { onTrackClick() }
    }
}
