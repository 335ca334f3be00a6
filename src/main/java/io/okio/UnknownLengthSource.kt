/*
 * Reads a body that ends only when the underlying stream does, passing each read through to the
 * base source. The first -1 sets inputExhausted and detaches the connection, and later reads
 * return -1 at once.
 */
package io.okio

import app.http.codec.AbstractHttp1Source
import xc.Buffer

/**
 * An HTTP message body terminated by the end of the underlying stream.
 */
class UnknownLengthSource(
  http1Codec: Http1Connection
) : AbstractHttp1Source(http1Codec = http1Codec) {
  var inputExhausted = false

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (inputExhausted) return -1L

    val read = super.read(sink, byteCount)
    if (read == -1L) {
      inputExhausted = true
      detachConnection()
      return -1L
    }
    return read
  }

  override fun close() {
    if (closed) return
    if (!inputExhausted) {
      detachConnection()
    }
    closed = true
  }
}
