/*
 * Shows pick-up points in a list that ListAdapter diffs in the background. Each row holder looks
 * up its four text views once. Selection is kept apart from the items: setSelectedPudo stores an
 * id and redraws every row, and each bind compares that id with the point's id to set the row's
 * selected state.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.domain.model.map.pudo.PudoUI
import com.elmelix.meesthome.R
import com.elmelix.meesthome.presentation.scene.fragment.location.id

/**
 * The map tab's list of pick-up points: name, address, distance and opening hours. A tap on a
 * row goes to [onPudoClick]; the selected point's row is shown selected.
 */
class PudoListAdapter(
    private val onPudoClick: (PudoUI) -> Unit,
) : ListAdapter<PudoUI?, PudoListAdapter.PudoViewHolder>(PudoDiffCallback) {

    // The row tap and the details action both open the point (LocationFragmentHandler).
    constructor(context: Context, onItemClick: (Any?) -> Unit, onDetailsClick: (Any?) -> Unit) :
        this({ pudo: PudoUI -> onItemClick(pudo) })

    private var selectedPudoId: Int? = null

    // Marks the point with this id as selected (null: none).
    fun setSelectedPudo(pudoId: Int?) {
        selectedPudoId = pudoId
        // The whole list is redrawn because the rows for both the old and the new selection must
        // change, and their positions are not tracked.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PudoViewHolder =
        PudoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_location_pudo, parent, false))

    override fun onBindViewHolder(holder: PudoViewHolder, position: Int) {
        // A null item returns early, so the holder keeps the texts and click listener from its
        // previous bind.
        val pudo = getItem(position) ?: return
        holder.name.text = pudo.name
        holder.address.text = pudo.address
        holder.distance.text = pudo.distance
        holder.workTime.text = pudo.workTime
        holder.itemView.isSelected = pudo.id == selectedPudoId
        // The listener is set on every bind, so a recycled row always opens the point it now
        // shows.
        holder.itemView.setOnClickListener { onPudoClick(pudo) }
    }

    class PudoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvName)
        val address: TextView = view.findViewById(R.id.tvAddress)
        val distance: TextView = view.findViewById(R.id.tvDistance)
        val workTime: TextView = view.findViewById(R.id.tvWorkTime)
    }

    private object PudoDiffCallback : DiffUtil.ItemCallback<PudoUI?>() {
        /**
         * Rows are paired by pudoId, so a point with the same pudoId but changed fields is rebound
         * in place rather than replaced.
         */
        override fun areItemsTheSame(oldItem: PudoUI, newItem: PudoUI) = oldItem.pudoId == newItem.pudoId
        override fun areContentsTheSame(oldItem: PudoUI, newItem: PudoUI) = oldItem == newItem
    }
}
