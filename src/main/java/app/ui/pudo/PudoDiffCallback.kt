/*
 * Tells DiffUtil how to compare PudoUI lists. Both checks use equality, so an item with any
 * changed field counts as a different item rather than an updated one.
 */
package app.ui.pudo

import androidx.recyclerview.widget.DiffUtil

import com.elmelix.meestcore.domain.model.map.pudo.PudoUI

object PudoDiffCallback : DiffUtil.ItemCallback<PudoUI>() {
    override fun areContentsTheSame(oldItem: PudoUI, newItem: PudoUI): Boolean {
        return oldItem == newItem
    }
    override fun areItemsTheSame(oldItem: PudoUI, newItem: PudoUI): Boolean {
        return oldItem == newItem
    }
}
