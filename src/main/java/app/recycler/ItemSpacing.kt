/*
 * The offset is recomputed for every item on each layout pass, so the gaps follow inserts and
 * removals.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space pixels before every item but the first, along the list's orientation (vertical when
 * the layout manager is not a LinearLayoutManager).
 */
fun RecyclerView.addItemSpacing(space: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // A view being removed has position NO_POSITION (-1) and, like position 0, gets no
            // gap. For example, space 8 gives items 1, 2 and 3 an 8-pixel gap each and item 0
            // none.
            val offset = if (position > 0) space else 0
            if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
                outRect.set(offset, 0, 0, 0)
            } else {
                outRect.set(0, offset, 0, 0)
            }
        }
    })
}
