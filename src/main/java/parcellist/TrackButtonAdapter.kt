/*
 * Shows a single text_row whose title is text, or nothing while visible is false. Each holder
 * receives onTrackClick when it is created.
 */
package parcellist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meesthome.R
import parcelholder.TrackButtonViewHolder
import app.brasadex.callbacks.BrasaDexAction
import ui.binding.TextRowBinding

class TrackButtonAdapter(val onTrackClick: BrasaDexAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var visible = true

    /**
     * Starts empty, so the row has no title until text is set and the row is bound again.
     */
    var text = ""

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.text_row, parent, false)
        return TrackButtonViewHolder(TextRowBinding.bind(v), onTrackClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrackButtonViewHolder).binding.titleText.text = text
    }

}
