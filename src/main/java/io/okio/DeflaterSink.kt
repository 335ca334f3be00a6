/*
 * Implements two sinks in one class, chosen by kind. Kind 0 writes straight to an
 * Http1Connection's sink under a ForwardingTimeout, and its close only detaches that timeout. Kind
 * 1 feeds written bytes segment by segment into a Deflater and moves the output into the buffered
 * sink made by e_2.g. Because target and bufferedSink hold different types for each kind, methods
 * cast them after branching on kind.
 */
package io.okio

import app.util.IoUtil
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import java.io.IOException
import java.util.zip.Deflater
import xc.BufferedSink
import xc.Buffer
import xc.ForwardingTimeout
import xc.Segment
import xc.SegmentPool
import xc.Sink
import xc.Timeout

class DeflaterSink : Sink {

  /**
   * 0 selects the connection sink and 1 the deflating sink; any other value behaves as 1
   * everywhere except toString.
   */
  val kind: Int

  val target: Any

  /**
   * Holds a ForwardingTimeout for kind 0 and a BufferedSink for kind 1.
   */
  val bufferedSink: Any

  var closed = false

  constructor(http1Codec: Http1Connection) {
    this.kind = 0
    this.target = http1Codec
    this.bufferedSink = ForwardingTimeout(http1Codec.sink.timeout())
  }

  constructor(sink: Buffer, deflater: Deflater) {
    this.kind = 1
    this.target = deflater
    this.bufferedSink = e_2.g(sink)
  }

  override fun write(source: Buffer, byteCount: Long) {
    when (kind) {
      0 -> {
        check(!closed) { "closed" }
        IoUtil.checkOffsetAndCount(source.size, 0L, byteCount)
        (target as Http1Connection).sink.write(source, byteCount)
      }
      else -> {
        d_2.k(source.size, 0L, byteCount)

        var remaining = byteCount
        while (remaining > 0L) {
          val head = source.head!!
          // Takes at most the unread part of the head segment. With 5000 bytes remaining and 3000
          // in the head, 3000 go in and the next pass handles 2000.
          val toDeflate = minOf(remaining, head.limit - head.pos).toInt()
          (target as Deflater).setInput(head.data, head.pos, toDeflate)
          deflate(false)

          // Keep track of how much data has been compressed, so it can be later removed from buffer.
          source.size -= toDeflate.toLong()

          head.pos += toDeflate
          if (head.pos == head.limit) {
            source.head = head.pop()
            SegmentPool.recycle(head)
          }

          remaining -= toDeflate.toLong()
        }
      }
    }
  }

  fun deflate(syncFlush: Boolean) {
    val sink = bufferedSink as BufferedSink
    val buffer = sink.buffer()
    // Keeps looping while the deflater produces output or still holds input, and returns only once
    // it produces nothing and needs input.
    while (true) {
      val s = buffer.writableSegment(1)

      val deflated = try {
        if (syncFlush) {
          val pos = s.limit
          (target as Deflater).deflate(s.data, pos, Segment.SIZE - pos, Deflater.SYNC_FLUSH)
        } else {
          val pos = s.limit
          (target as Deflater).deflate(s.data, pos, Segment.SIZE - pos)
        }
      } catch (npe: NullPointerException) {
        throw IOException("Deflater already closed", npe)
      }
      if (deflated > 0) {
        s.limit += deflated
        buffer.size += deflated.toLong()
        sink.emitCompleteSegments()
      } else if ((target as Deflater).needsInput()) {
        if (s.pos == s.limit) {
          buffer.head = s.pop()
          SegmentPool.recycle(s)
        }
        return
      }
    }
  }

  override fun close() {
    when (kind) {
      0 -> {
        if (closed) return
        closed = true
        // Sets the connection state to 3 but never closes the connection's sink itself.
        Http1Connection.detachTimeout(
            (target as Http1Connection),
            (bufferedSink as ForwardingTimeout),
        )
        (target as Http1Connection).state = 3
      }
      else -> {
        val deflater = target as Deflater

        // Emit deflated data to the underlying sink; the deflater and the sink are
        // closed even if this fails.
        var thrown: Throwable? = null
        if (closed) return
        try {
          deflater.finish()
          deflate(false)
        } catch (e: Throwable) {
          thrown = e
        }

        try {
          deflater.end()
        } catch (e: Throwable) {
          if (thrown == null) thrown = e
        }

        try {
          (bufferedSink as BufferedSink).close()
        } catch (e: Throwable) {
          if (thrown == null) thrown = e
        }

        closed = true

        // The first failure among finish/deflate, end and the sink close is rethrown, but only
        // after all three have been attempted.
        if (thrown != null) throw thrown
      }
    }
  }

  override fun timeout(): Timeout = when (kind) {
    0 -> bufferedSink as ForwardingTimeout
    else -> (bufferedSink as BufferedSink).timeout()
  }

  override fun flush() {
    when (kind) {
      0 -> {
        if (closed) return
        (target as Http1Connection).sink.flush()
      }
      else -> {
        // SYNC_FLUSH makes the deflater emit all pending compressed bytes before the buffered sink
        // is flushed.
        deflate(true)
        (bufferedSink as BufferedSink).flush()
      }
    }
  }

  override fun toString(): String = when (kind) {
    1 -> "DeflaterSink($bufferedSink)"
    else -> super.toString()
  }
}
