/*
 * Wraps an optional buffered ByteSource behind a closed flag; reading the source and closing are
 * synchronized on the instance, so a read never races a close.
 */
package app.util2

import app.bytes.ByteSource
import app.bytes.FileSystems
import app.imagesource.SourceRequest
import app.utils.FactoryUtils

class CloseableSource constructor(
    val bufferedSource: ByteSource?,
    val sourceProvider: () -> Any?,
    override val request: SourceRequest
) : SourceHolder() {

    var closed: Boolean = false

    override val source: ByteSource
        @Synchronized get() {
            // Any read after close throws IllegalStateException with the message closed.
            check(!closed) { "closed" }
            if (bufferedSource == null) {
                // No file backs this source, so reading without a buffered source always fails.
                val fileSystem = FileSystems.system
                fileSystem.source(null!!)
            }
            return bufferedSource
        }

    @Synchronized
    override fun close() {
        closed = true
        bufferedSource?.let { FactoryUtils.closeQuietly(it) }
    }
}
