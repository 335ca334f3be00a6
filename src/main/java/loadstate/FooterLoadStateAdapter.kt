package loadstate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import progress.ProgressViewHolder

class FooterLoadStateAdapter(context: Context) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmStatic
        fun showsFooter(loadState: LoadState): Boolean {
            // The footer shows while loading and on an error; in any other state the adapter has
            // no items.
            return loadState is LoadState.Loading || loadState is LoadState.Error
        }
    }

    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(context)

    // At most one footer row.
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = showsFooter(loadState)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val viewHolder = holder as ProgressViewHolder
        // The progress bar is VISIBLE (0) only while loading and GONE (8) on an error.
        viewHolder.binding.progressBar.visibility = if (loadState is LoadState.Loading) 0 else 8
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        // Layout resource id of the footer row.
        return ProgressViewHolder(this.inflater.inflate(2131493006, parent, false))
    }
}
