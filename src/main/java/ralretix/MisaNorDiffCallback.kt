/*
 * Diffs MisaNorDataUi rows by full equality for both identity and content, so a changed row is
 * treated as a different item. misaNorDiff is the shared instance.
 */
package ralretix

import androidx.recyclerview.widget.DiffUtil
import com.elmelix.meestcreateparcel.domain.model.summary.MisaNorDataUi

class MisaNorDiffCallback : DiffUtil.ItemCallback<MisaNorDataUi>() {
    override fun areItemsTheSame(
        oldItem: MisaNorDataUi,
        newItem: MisaNorDataUi
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: MisaNorDataUi,
        newItem: MisaNorDataUi
    ): Boolean = oldItem == newItem

    companion object {
        val misaNorDiff = MisaNorDiffCallback()
    }
}
