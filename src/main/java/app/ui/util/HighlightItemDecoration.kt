/*
 * onDraw runs before the rows themselves are drawn, so the rounded rectangle lies under each
 * matching row. Each frame it walks only the attached children and maps each to its adapter
 * position. It then compares that row's content with the current highlight text and draws the
 * child's bounds shrunk by the chosen paddings.
 */
package app.ui.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import adapters.SelectionAdapter

/**
 * Draws a rounded background of [color] behind the rows of the selection list whose content equals
 * [highlightText] (the current choice). While a search query is typed the rows keep the search
 * paddings, otherwise the plain-list ("not found") paddings.
 */
class HighlightItemDecoration(
    color: Int,
    private val adapter: SelectionAdapter,
    private val highlightText: () -> String,
    private val horizontalPaddingSearch: Int,
    private val verticalPaddingSearch: Int,
    private val horizontalPaddingNotFound: Int,
    private val verticalPaddingNotFound: Int,
    private val itemRadius: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The paint and rectangle are made once and reused on every frame, so drawing allocates
     * nothing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val rect = RectF()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Read on every draw, so a new choice shows on the next redraw.
        val text = highlightText()
        // With no current choice nothing is drawn, so a row whose content is empty is never
        // highlighted.
        if (text.isEmpty()) return
        // The padding set is picked once per frame, for all rows, by whether the adapter's content
        // text is non-empty.
        val searching = adapter.content.isNotEmpty()
        val horizontal = if (searching) horizontalPaddingSearch else horizontalPaddingNotFound
        val vertical = if (searching) verticalPaddingSearch else verticalPaddingNotFound
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Children being removed or animated out have no adapter position and are skipped.
            if (position == RecyclerView.NO_POSITION) continue
            // A position past the end of currentList, as while the list is being swapped, is
            // skipped instead of throwing.
            val item = adapter.currentList.getOrNull(position) ?: continue
            if (item.content != text) continue
            // Example: child bounds left 0, top 100, right 300, bottom 160 with paddings 16 and 4
            // give the rectangle 16, 104, 284, 156.
            rect.set(
                (child.left + horizontal).toFloat(),
                (child.top + vertical).toFloat(),
                (child.right - horizontal).toFloat(),
                (child.bottom - vertical).toFloat()
            )
            c.drawRoundRect(rect, itemRadius.toFloat(), itemRadius.toFloat(), paint)
        }
    }
}
