/*
 * Reads an HTTP/1 response body from one of two owners, an Http1Stream or an Http1Connection,
 * chosen by the constructor used. The age field records which owner it is, and each method casts
 * connection to match. A ForwardingTimeout wraps the owner's source timeout and is detached when
 * the body finishes. finishBody and forceClose move the owner's state from 5 to 6, and only the
 * stream form also reports to its apiClient.
 */
package app.http.codec

import io.okio.Http1Connection
import java.io.IOException
import okhttp3.internal.connection.RealConnection
import stream.Buffer
import stream.ForwardingTimeout
import stream.Source
import stream.Timeout

abstract class AbstractHttp1Source : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            // Reads delegate straight to the owner's source, and the return value passes through
            // unchanged.
            if (age == 0) return (connection as Http1Stream).source.read(sink, byteCount)
            return (connection as Http1Connection).source.read(sink, byteCount)
        } catch (e: IOException) {
            // On an IOException, the stream form rethrows as is. The connection form first stops
            // new exchanges on its RealConnection and detaches, so the failed connection is not
            // reused.
            if (age == 0) throw e
            ((connection as Http1Connection).connection as RealConnection).noNewExchanges()
            detachConnection()
            throw e
        }
    }


    /**
     * Requires the owner to be in state 5 and otherwise throws with the state in the message. It
     * then moves the owner to state 6 and detaches the timeout.
     */
    fun finishBody() {
        if (age == 1) {
            val http1Connection = connection as Http1Connection
            if (http1Connection.state != 5) throw IllegalStateException("state: ${http1Connection.state}")
            detachConnection()
            return
        }
        val stream = connection as Http1Stream
        when (stream.state) {
            5 -> {
                stream.detachTimeout(timeout)
                stream.state = 6
                stream.apiClient?.streamFinished(stream)
            }
            else -> throw IllegalStateException("state: ${stream.state}")
        }
    }


    final override fun timeout(): Timeout {
        return timeout
    }


    /**
     * Applies only to the Http1Connection form. The call does nothing in state 6, moves state 5 to
     * 6, and throws in any other state.
     */
    fun detachConnection() {
        val http1Connection = connection as Http1Connection
        when (http1Connection.state) {
            6 -> return
            5 -> {
                http1Connection.detachTimeout(timeout)
                http1Connection.state = 6
                return
            }
            else -> throw IllegalStateException("state: ${http1Connection.state}")
        }
    }


    /**
     * Moves the owner to state 6 whatever its current state. For the stream form it returns early
     * if the state is already 6; otherwise it cancels the apiClient and reports the stream
     * finished.
     */
    fun forceClose() {
        if (age == 1) {
            (connection as Http1Connection).state = 6
            return
        }
        val http1Stream = connection as Http1Stream
        when (http1Stream.state) {
            6 -> return
            else -> {
                http1Stream.state = 6
                http1Stream.apiClient?.let {
                    it.cancel(true, false, false)
                    it.streamFinished(http1Stream)
                }
            }
        }
    }


    @JvmField
    protected var closed: Boolean = false

    /**
     * Holds 0 for the Http1Stream owner and 1 for the Http1Connection owner, and every cast in
     * this class depends on it.
     */
    @JvmField
    private val age: Int

    @JvmField
    private val connection: Any

    @JvmField
    private val timeout: ForwardingTimeout

    constructor(connection: Http1Stream) {
        this.age = 0
        this.connection = connection
        // The ForwardingTimeout wraps the owner's source timeout so it can later be detached
        // through detachTimeout.
        this.timeout = ForwardingTimeout(connection.source.timeout())
    }

    constructor(connection: Http1Connection) {
        this.age = 1
        this.connection = connection
        this.timeout = ForwardingTimeout(connection.source.timeout())
    }
}
