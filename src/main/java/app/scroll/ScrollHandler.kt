/*
 * The handler is created on the main looper and is nullable, so the callers shown use it through
 * ?. and a null handler posts nothing.
 */
package app.scroll

import android.os.Handler
import android.os.Looper

/**
 * Posts runnable on the main thread after delayMillis; touches and page changes remove and post it
 * again, so it fires only after the pager has been left alone that long.
 */
class ScrollHandler(
    @JvmField val delayMillis: Long,
    @JvmField val runnable: Runnable
) : ScrollController {
    @JvmField
    var handler: Handler? = Handler(Looper.getMainLooper())
}
