package app.country

import androidx.recyclerview.widget.RecyclerView
import app.binding.CountryRowBinding

/** One country row; a tap reports the row's country to presenter. */
class CountryViewHolder(
    val binding: CountryRowBinding,
    val presenter: CountryPresenter
) : RecyclerView.ViewHolder(binding.root)
