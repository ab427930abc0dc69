package software.allania.tusu.store.install

import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL

/** Streams an APK to a file. Blocks: call it off the main thread. */
object ApkDownloader {

    /**
     * Writes [url]'s body to [dest], reporting whole percents of Content-Length as they change.
     * Throws on an HTTP error status, and stops with an InterruptedIOException once the thread is
     * interrupted.
     */
    fun download(url: String, dest: File, onProgress: (Int) -> Unit) {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 8000
            conn.readTimeout = 15000
            val code = conn.responseCode
            if (code !in 200..299) throw IOException("HTTP $code")
            val total = conn.contentLengthLong
            conn.inputStream.use { input ->
                dest.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    var reported = -1
                    while (true) {
                        if (Thread.currentThread().isInterrupted) throw InterruptedIOException("iptal edildi")
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        if (total <= 0) continue
                        val percent = (done * 100 / total).toInt()
                        if (percent != reported) {
                            reported = percent
                            onProgress(percent)
                        }
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
    }
}
