/*
 * The line is a GradientDrawable filled with the resolved colour and handed to a vertical
 * DividerItemDecoration.
 */
package app.recycler

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel line of the colour [colorRes] between the items of a vertical list.
 */
fun RecyclerView.addItemDivider(context: Context, colorRes: Int) {
    val line = GradientDrawable()
    line.setColor(ContextCompat.getColor(context, colorRes))
    // Width 0 lets the decoration stretch the line across the list. Height 1 sets the thickness,
    // because DividerItemDecoration uses the drawable's intrinsic height.
    line.setSize(0, 1)
    val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    decoration.setDrawable(line)
    addItemDecoration(decoration)
}
