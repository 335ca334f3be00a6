/*
 * Converts a raw value into another form chosen by kind. Kind 0 wraps a byte array, 1 turns a
 * file-style Uri into a File, 2 reads a UriSource's uri, 3 and 4 build android.resource Uris with
 * numeric ids, and any other kind parses a String. Each branch casts raw, so a value of the wrong
 * type throws ClassCastException. A null result means the input could not be converted.
 */
package app.uri

import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import options.ContextHolder
import uris.UriUtils
import web.UriSource

class UriConverter(val kind: Int) {
    fun convert(raw: Any, holder: ContextHolder): Any? =
        when (kind) {
            0 -> ByteBuffer.wrap(raw as ByteArray)
            1 -> {
                val uri = raw as Uri
                var file: File? = null
                if (!UriUtils.isExcludedUri(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path ?: ""
                        if (path.startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            file = if (uri.scheme == "file") {
                                uri.path?.let { File(it) }
                            } else {
                                File(uri.toString())
                            }
                        }
                    }
                }
                file
            }
            2 -> (raw as UriSource).uri
            3 -> {
                val context = holder.context
                val resId = (raw as Number).toInt()
                val hasEntry = try {
                    // A missing resource throws NotFoundException, which is caught and turned into
                    // a null result.
                    context.resources.getResourceEntryName(resId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
                if (hasEntry) {
                    Uri.parse("android.resource://" + context.packageName + "/" + resId)
                } else {
                    null
                }
            }
            4 -> {
                val uri = raw as Uri
                if (uri.scheme == "android.resource") {
                    val authority = uri.authority
                    if (!authority.isNullOrBlank() && uri.pathSegments.size == 2) {
                        val packageName = uri.authority ?: ""
                        val resources = holder.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                        check(identifier != 0) { "Invalid android.resource URI: $uri" }
                        Uri.parse("android.resource://$packageName/$identifier")
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            else -> Uri.parse(raw as String)
        }
}
