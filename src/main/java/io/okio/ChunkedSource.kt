/*
 * Reads an HTTP/1 chunked body from the codec's source and never crosses a chunk boundary in one
 * read. When a chunk is used up, the next size line is parsed. A zero size ends the body: it reads
 * trailers into the codec, hands them with url to HttpHeaderUtil.receiveHeaders, and detaches the
 * connection.
 */
package io.okio

import app.http.HttpHeaderUtil
import app.http.codec.AbstractHttp1Source
import app.util.IoUtil
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import kc.UriSource
import xc.Buffer

/**
 * An HTTP body sent as a series of chunks, each preceded by its size.
 */
class ChunkedSource(
  val http1Codec: Http1Connection,
  val url: UriSource
) : AbstractHttp1Source(http1Codec = http1Codec) {
  /**
   * -1 means no chunk has been read yet, so no CRLF is skipped before the first size line.
   */
  var bytesRemainingInChunk = -1L
  var hasMoreChunks = true

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }

    if (!hasMoreChunks) return -1L

    if (bytesRemainingInChunk == 0L || bytesRemainingInChunk == -1L) {
      if (bytesRemainingInChunk != -1L) {
        http1Codec.source.readUtf8LineStrict() // Read the CRLF after the chunk.
      }
      try {
        bytesRemainingInChunk = http1Codec.source.readHexadecimalUnsignedLong()
        val extensions = http1Codec.source.readUtf8LineStrict().trim()
        // Hex size 1A with extension ";x" passes as 26 bytes; any text after the size that does
        // not start with ";" is rejected.
        if (bytesRemainingInChunk < 0L || extensions.length > 0 && !extensions.startsWith(";")) {
          throw ProtocolException(
              "expected chunk size and optional extensions" +
                  " but was \"$bytesRemainingInChunk$extensions\"")
        }
      } catch (e: NumberFormatException) {
        throw ProtocolException(e.message)
      }

      if (bytesRemainingInChunk == 0L) {
        hasMoreChunks = false
        http1Codec.trailers = http1Codec.headersReader.f()
        HttpHeaderUtil.receiveHeaders(http1Codec.client!!.cookieJar, url, http1Codec.trailers!!)
        detachConnection()
      }
      if (!hasMoreChunks) return -1L
    }

    // With 10 bytes left in the chunk and byteCount 8192, at most 10 bytes are read.
    val read = super.read(sink, minOf(byteCount, bytesRemainingInChunk))
    if (read == -1L) {
      http1Codec.realConnection.k()
      val e = ProtocolException("unexpected end of stream")
      detachConnection()
      throw e
    }
    bytesRemainingInChunk -= read
    return read
  }

  override fun close() {
    if (closed) return
    // Leftover chunks are drained first; only a failed drain calls realConnection.k() and detaches
    // the connection.
    if (hasMoreChunks && !IoUtil.discard(this, TimeUnit.MILLISECONDS)) {
      http1Codec.realConnection.k()
      detachConnection()
    }
    closed = true
  }
}
