package ui.sharedmorph

import android.graphics.Rect
import android.view.View

/**
 * Specification for a single shared-transition item.
 */
data class ItemSpec(
    val source: View, // The original view in the RecyclerView
    val start: Rect, // The starting bounds of the card
    val end: Rect, // The bounding box after morph
    val startRadius: Int, // Corner radius at start
    val endRadius: Int // Corner radius at end
)
