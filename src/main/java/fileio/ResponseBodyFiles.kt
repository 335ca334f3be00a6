/*
 * Copies through a buffer rather than loading the whole body; an existing file is overwritten.
 */
package fileio

import okhttp3.ResponseBody
import java.io.File

/**
 * Copies the whole body into the file and closes the body's stream.
 */
fun ResponseBody.writeToFile(file: File) {
    byteStream().use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
    }
}
