/*
 * Adds a gap before each RecyclerView item, above it in vertical lists and to its left otherwise.
 * The gap size comes from the SpacePolicy.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elmelix.meestcore.common.utils.recyclerViewUtils.EdgeSpacePolicy
import com.elmelix.meestcore.common.utils.recyclerViewUtils.FixedSpacePolicy
import com.elmelix.meestcore.common.utils.recyclerViewUtils.SpacePolicy

class SpacingItemDecoration(
    val spacePolicy: SpacePolicy,
    val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Items with no adapter position get zero spacing.
        val position = parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: RecyclerView.NO_POSITION
        val spaceSize = if (position != RecyclerView.NO_POSITION) {
            when (spacePolicy) {
                is FixedSpacePolicy -> spacePolicy.space
                is EdgeSpacePolicy -> if (position == 0) 0 else spacePolicy.space
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            0
        }
        if (orientation == RecyclerView.VERTICAL) {
            // The indexed assignment calls Rect.set(left, top, right, bottom), so only the top
            // inset here, or the left inset below, is non-zero.
            outRect[0, spaceSize, 0] = 0
        } else {
            outRect[spaceSize, 0, 0] = 0
        }
    }
}
