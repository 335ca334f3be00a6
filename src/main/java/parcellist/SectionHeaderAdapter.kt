/*
 * Supplies one header row showing title, or no rows while visible is false. Changes to title or
 * visible are not reported to RecyclerView here, so callers must notify the adapter themselves.
 */
package parcellist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meesthome.R
import headerbinding.TitleBinding
import parcelholder.SectionHeaderViewHolder

class SectionHeaderAdapter(var title: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Drives getItemCount: true gives one row, false gives none.
     */
    var visible = true

    // a tap on the header row (the search screen's headers, see BrasaDexActivity)
    var onHeaderClick: (() -> Any?)? = null

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_title, parent, false)
        return SectionHeaderViewHolder(TitleBinding.bind(v))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as SectionHeaderViewHolder).binding.title as TextView).text = title
        // The listener is set on every bind and reads onHeaderClick only when tapped. A callback
        // assigned after binding still fires, and a null callback makes the tap do nothing.
        holder.itemView.setOnClickListener { onHeaderClick?.invoke() }
    }
}
