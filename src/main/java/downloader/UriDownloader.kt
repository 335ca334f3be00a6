/*
 * Loads an image for Picasso by building a request from the URI, attaching a cache policy derived
 * from Picasso's network-policy bits and running it through client. It returns the body's stream
 * and length, flagged as cached when the response's r field is set.
 */
package downloader

import A4.w_2

import A7.A_2

import android.net.Uri

import com.squareup.picasso.Downloader

import kc.B_2
import kc.E_2
import kc.c_2
import kc.x_2

/**
 * A Picasso [Downloader] that fetches images with the HTTP [client].
 */
class UriDownloader(@JvmField val client: x_2) : Downloader {
  @Throws(Downloader.ResponseException::class)
  override fun load(uri: Uri, networkPolicy: Int): Downloader.Response {
    // Policy bit 4 forces the cached copy; bits 1 and 2 become the first two cache-control flags.
    val policy: c_2? = if (networkPolicy == 0) {
      // A policy of 0 attaches no cache policy at all.
      null
    } else if ((networkPolicy and 4) != 0) {
      c_2.o
    } else {
      c_2(
        (networkPolicy and 1) != 0,
        (networkPolicy and 2) != 0,
        -1,
        -1,
        false,
        false,
        false,
        -1,
        -1,
        false,
        false,
        false,
        null,
      )
    }

    val builder = A_2(8)
    builder.r(uri.toString())
    if (policy != null) {
      builder.l(policy)
    }
    val request: w_2 = builder.i()

    val response: B_2 = oc.i(client, request).f()
    val responseBody: E_2 = response.i
    val code: Int = response.d

    // Codes of 300 and above, redirects included, close the body and fail with a ResponseException
    // that carries the code.
    if (code >= 300) {
      responseBody.close()
      throw Downloader.ResponseException("$code ${response.c}", networkPolicy, code)
    }

    val fromCache: Boolean = response.r != null

    return Downloader.Response(responseBody.h().i0(), fromCache, responseBody.b())
  }
}
