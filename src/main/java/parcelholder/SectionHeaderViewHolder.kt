package parcelholder

import androidx.recyclerview.widget.RecyclerView
import headerbinding.TitleBinding

/** A section title row of the parcel search lists. */
class SectionHeaderViewHolder(val binding: TitleBinding) : RecyclerView.ViewHolder(binding.root)
