/*
 * One map is shared by the whole process, and a value that references its own view keeps that
 * entry alive.
 */
package viewcompat

import android.view.View
import java.util.WeakHashMap

/**
 * Views registered with the layout, held weakly so a detached view can be collected.
 */
object ViewRegistry {
    @JvmField
    val views = WeakHashMap<View, Any?>()
}
