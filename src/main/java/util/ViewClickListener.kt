package util

import android.view.View

/** The filter screen's name for [setOnClick] (a debounced click). */
fun View.setClickListener(action: () -> Unit) = setOnClick(action)
