/*
 * Collects AutoCloseables under a lock. Once isClosed is set, any closeable added afterwards is
 * closed at once instead of being stored.
 */
package app.viewmodel

import java.util.LinkedHashMap
import java.util.LinkedHashSet

class CloseableRegistry {
    @Volatile
    var isClosed: Boolean = false

    val lock = LockObject()
    val keyedCloseables = LinkedHashMap<String, AutoCloseable>()
    val closeables = LinkedHashSet<AutoCloseable>()

    fun addCloseable(closeable: AutoCloseable) {
        // isClosed is volatile and read outside the lock.
        if (isClosed) {
            closeQuietly(closeable)
        } else {
            synchronized(lock) {
                // LinkedHashSet ignores an instance that is already present and keeps insertion
                // order.
                closeables.add(closeable)
            }
        }
    }

    companion object {
        // Closes the given closeable; any failure is rethrown unchecked.
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
                // Wraps every exception, including unchecked ones, in a RuntimeException, so the
                // caller still sees the failure.
                throw RuntimeException(e)
            }
        }
    }
}
