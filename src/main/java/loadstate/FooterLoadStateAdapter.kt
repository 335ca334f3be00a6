package loadstate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import progress.ProgressViewHolder

import z0.i
import z0.j
import z0.k_2
import z0.l_2

class FooterLoadStateAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var loadState: l_2 = k_2(false)

    companion object {
        @JvmStatic
        fun showsFooter(loadState: l_2): Boolean {
            // The footer shows for j and i states; in any other state the adapter has no items.
            return loadState is j || loadState is i
        }
    }

    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // At most one footer row, which is why position and view type are ignored.
        return if (showsFooter(loadState)) {
            1
        } else {
            0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val loadState = loadState
        val viewHolder = holder as ProgressViewHolder
        // The progress bar is VISIBLE (0) only in state j and GONE (8) in state i.
        viewHolder.binding.progressBar.visibility = if (loadState is j) 0 else 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layout resource id of the footer row.
        return ProgressViewHolder(this.inflater.inflate(2131493006, parent, false))
    }
}
