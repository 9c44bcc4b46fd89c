/*
 * Downloads a URL into the app's private files directory on the IO dispatcher and reports the
 * outcome only through callbacks, which run on that IO thread. A non-2xx status or an IOException
 * goes to onError. Otherwise the body is copied in 8 KB chunks, progress is reported only when the
 * whole percent changes, and onComplete gets the path after both streams are closed.
 */
package com.ralrora.util

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object DownloadHelper {

    /**
     * Streams [url] into [fileName] in the app's files directory, reporting 0–100 through
     * [onProgress] as the bytes arrive, then the file's absolute path through [onComplete].
     */
    suspend fun download(
        context: Context,
        url: String,
        fileName: String,
        onProgress: (Int) -> Unit,
        onComplete: (String) -> Unit,
        onError: (String) -> Unit
    ) = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Reading responseCode sends the request, and an error status returns here before
                // the file is opened.
                if (connection.responseCode !in 200..299) {
                    onError("HTTP ${connection.responseCode} ${connection.responseMessage}")
                    return@withContext
                }
                val total = connection.contentLengthLong
                val file = File(context.filesDir, fileName)
                var done = 0L
                var percent = -1
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // With a known length, 8192 of 40960 bytes gives 20. Without a
                            // Content-Length, total is -1, every value is 0, and onProgress fires
                            // once.
                            val now = if (total > 0) (done * 100 / total).toInt() else 0
                            if (now != percent) {
                                percent = now
                                onProgress(now)
                            }
                        }
                    }
                }
                onComplete(file.absolutePath)
            } finally {
                // Runs on every path, including the early return for an error status.
                connection.disconnect()
            }
        } catch (e: IOException) {
            onError(e.message ?: e.toString())
        }
    }
}
