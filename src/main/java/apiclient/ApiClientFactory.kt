/*
 * Resolves a name to a File under the context's cache directory, without creating anything on
 * disk.
 */
package apiclient

import android.content.Context
import java.io.File

/**
 * Creates the local files that downloaded shipment documents (labels, invoices) are written to.
 */
class ApiClientFactory(private val context: Context) {

    fun createFile(fileName: String): File = File(context.cacheDir, fileName)
}
