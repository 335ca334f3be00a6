package extensions

import android.content.Context
import androidx.annotation.DimenRes

/** The dimension in whole pixels. */
fun Context.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
