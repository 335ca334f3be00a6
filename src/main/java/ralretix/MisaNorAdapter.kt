package ralretix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcreateparcel.R
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorDataUi
import ui.viewholder.MisaNorViewHolder

/**
 * Rows are diffed with the shared MisaNorDiffCallback instance and always use the
 * summary_row layout.
 */
class MisaNorAdapter(context: Context) :
    ListAdapter<MisaNorDataUi, RecyclerView.ViewHolder>(MisaNorDiffCallback.misaNorDiff) {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; layout params still
        // come from parent.
        val v = inflater.inflate(R.layout.summary_row, parent, false)
        return MisaNorViewHolder(v)
    }

    /**
     * Every holder is a MisaNorViewHolder because onCreateViewHolder creates only that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val misaNor = getItem(position)
        (holder as MisaNorViewHolder).bind(misaNor)
    }
}
