/*
 * Shows a list of strings as constraint_image_text rows, diffed by plain string equality. Each
 * holder is created with the delete and item-click observers. On bind it receives its string
 * through the item property, and the text view then shows that string.
 */
package parcellist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintImageTextBinding
import com.elmelix.meesthome.R
import parcelholder.ParcelDeleteViewHolder
import app.brasadex.callbacks.BrasaDexObserver

class ParcelDeleteAdapter(
    context: Context,
    val onDeleteClick: BrasaDexObserver,
    val onItemClick: BrasaDexObserver
) : ListAdapter<String, RecyclerView.ViewHolder>(ListDiffCallback.stringDiff) {

    /**
     * Created once from the constructor context and reused for every row.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ParcelDeleteViewHolder).item = item
        holder.binding.text.text = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = inflater.inflate(R.layout.constraint_image_text, parent, false)
        return ParcelDeleteViewHolder(ConstraintImageTextBinding.bind(v), onDeleteClick, onItemClick)
    }
}
