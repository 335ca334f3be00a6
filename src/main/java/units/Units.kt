package units

import android.content.res.Resources
import kotlin.math.roundToInt

// Density-independent pixels to pixels for the display's density.
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
