/*
 * OkHttp request body that uploads a file as application/octet-stream and reports cumulative bytes
 * sent to a ProgressListener. writeTo copies the file in 2048-byte chunks and calls update after
 * each chunk is written. It then calls update once more with the done flag set when end of file is
 * reached.
 */
package app.velrania.teamlink.middleware.api.request

import app.velrania.teamlink.middleware.api.ProgressListener
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val file: File,
    private val listener: ProgressListener
) : RequestBody() {

    companion object {
        const val BUFFER_SIZE = 2048
    }

    override fun contentType(): MediaType? {
        return "application/octet-stream".toMediaType()
    }

    /**
     * Calls file.length() again on every call, so each progress update re-reads the size; a
     * missing file reports 0.
     */
    override fun contentLength(): Long {
        return file.length()
    }

    // Streams the file in chunks and reports progress after each one.
    override fun writeTo(sink: BufferedSink) {
        // use closes the input stream even if a sink write throws partway through.
        FileInputStream(file).use { inputStream ->
            val buffer = ByteArray(BUFFER_SIZE)
            var uploaded = 0L
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    // Final report repeats the total with done true; for example, a 5000-byte file
                    // reports 2048, 4096 and 5000, then 5000 again as done.
                    listener.update(uploaded, contentLength(), true)
                    break
                }
                uploaded += read
                sink.write(buffer, 0, read)
                listener.update(uploaded, contentLength(), false)
            }
        }
    }

}
