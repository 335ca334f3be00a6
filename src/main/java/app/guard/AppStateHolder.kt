package app.guard

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the application context together with a flag that starts out unset.
 */
class AppStateHolder(val appContext: Context) {
    /**
     * Starts false so the first caller to flip it with compareAndSet can tell it won.
     */
    val initialized = AtomicBoolean(false)
}
