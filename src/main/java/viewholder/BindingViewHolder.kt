/*
 * Wraps a ConstraintImageThreeTextsBinding as a RecyclerView view holder rooted at the binding's
 * root view.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView

import app.binding.ConstraintImageThreeTextsBinding

class BindingViewHolder(val binding: ConstraintImageThreeTextsBinding) : RecyclerView.ViewHolder(binding.root)
