/*
 * Reads an HTTP body of a known byte count and never asks the codec for more than bytesRemaining.
 * The connection is detached as soon as the count reaches zero, which includes construction when
 * the body is empty.
 */
package io.okio

import app.http.codec.AbstractHttp1Source
import app.util.IoUtil
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import xc.Buffer

/**
 * An HTTP body with a fixed length specified in advance.
 */
class FixedLengthSource(
  val http1Codec: Http1Connection,
  var bytesRemaining: Long
) : AbstractHttp1Source(http1Codec = http1Codec) {

  init {
    if (bytesRemaining == 0L) {
      detachConnection()
    }
  }

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    if (bytesRemaining == 0L) return -1L

    val read = super.read(sink, minOf(bytesRemaining, byteCount))
    if (read == -1L) {
      http1Codec.realConnection.k() // The server didn't supply the promised content length.
      val e = ProtocolException("unexpected end of stream")
      detachConnection()
      throw e
    }

    bytesRemaining -= read
    if (bytesRemaining == 0L) {
      detachConnection()
    }
    return read
  }

  override fun close() {
    if (closed) return
    // Closing early drains the rest of the body; only a failed drain calls realConnection.k() and
    // detaches the connection.
    if (bytesRemaining != 0L && !IoUtil.discard(this, TimeUnit.MILLISECONDS)) {
      http1Codec.realConnection.k()
      detachConnection()
    }
    closed = true
  }
}
