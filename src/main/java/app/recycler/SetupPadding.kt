package app.recycler

import androidx.recyclerview.widget.RecyclerView

/** The delivery options lists' name for [addItemSpacing]: space pixels between the items. */
fun RecyclerView.setupPadding(space: Int) = addItemSpacing(space)
