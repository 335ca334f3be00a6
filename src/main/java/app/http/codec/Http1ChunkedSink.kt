/*
 * Writes a request body in HTTP/1.1 chunked transfer encoding to the sink of either an Http1Stream
 * or an Http1Connection, chosen by kind. Each non-empty write becomes one chunk. close writes the
 * terminating zero-length chunk, detaches the ForwardingTimeout and sets the owner's state to 3.
 * The closed flag makes flush and close do nothing after the first close, and makes write throw.
 */
package app.http.codec

import io.okio.Http1Connection
import stream.Buffer
import stream.BufferedSink
import stream.ForwardingTimeout
import stream.Sink
import stream.Timeout

class Http1ChunkedSink : Sink {
    private var closed = false
    private val kind: Int
    private val connection: Any
    private val timeout: ForwardingTimeout


    override fun write(source: Buffer, byteCount: Long) {
        when (kind) {
            0 -> {
                if (closed) {
                    throw IllegalStateException("closed")
                }
                // Zero-byte writes send nothing, because a zero-length chunk would end the body.
                // For example, writing 26 bytes emits "1a\r\n", then the 26 bytes, then "\r\n".
                if (byteCount != 0L) {
                    (connection as Http1Stream).sink.writeHexadecimalUnsignedLong(byteCount)
                    val delegate: BufferedSink = (connection as Http1Stream).sink
                    delegate.writeUtf8("\r\n")
                    delegate.write(source, byteCount)
                    delegate.writeUtf8("\r\n")
                }
            }

            else -> {
                // check throws IllegalStateException("closed"), the same as the other branch.
                check(!closed) { "closed" }
                if (byteCount != 0L) {
                    (connection as Http1Connection).sink.writeHexadecimalUnsignedLong(byteCount)
                    val delegate: BufferedSink = (connection as Http1Connection).sink
                    delegate.writeUtf8("\r\n")
                    delegate.write(source, byteCount)
                    delegate.writeUtf8("\r\n")
                }
            }
        }
    }


    @Synchronized
    override fun flush() {
        when (kind) {
            // A flush after close is silently skipped rather than reaching the sink.
            0 -> if (!closed) {
                (connection as Http1Stream).sink.flush()
            }

            else -> if (!closed) {
                (connection as Http1Connection).sink.flush()
            }
        }
    }


    override fun timeout(): Timeout {
        return timeout
    }


    @Synchronized
    override fun close() {
        when (kind) {
            // The closed flag is set first, so a second close writes no second terminator and
            // leaves the state alone.
            0 -> if (!closed) {
                closed = true
                (connection as Http1Stream).sink.writeUtf8("0\r\n\r\n")
                (connection as Http1Stream).detachTimeout(timeout)
                (connection as Http1Stream).state = 3
            }

            else -> if (!closed) {
                closed = true
                (connection as Http1Connection).sink.writeUtf8("0\r\n\r\n")
                (connection as Http1Connection).detachTimeout(timeout)
                (connection as Http1Connection).state = 3
            }
        }
    }


    constructor(connection: Http1Stream) {
        this.kind = 0
        this.connection = connection
        this.timeout = ForwardingTimeout(connection.sink.timeout())
    }
    
    constructor(connection: Http1Connection) {
        this.kind = 1
        this.connection = connection
        this.timeout = ForwardingTimeout(connection.sink.timeout())
    }
}
