/*
 * Wraps each response body so that reading it reports progress. The interceptor swaps in
 * ProgressResponseBody, whose source adds up the bytes of every read. Each read passes the running
 * total, the declared length and an end flag to the listener.
 */
package app.velrania.teamlink.middleware.api.interceptor

import app.velrania.teamlink.middleware.api.ProgressListener
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Reports download progress: the response body is wrapped so every read goes to the listener.
 */
class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder().body(ProgressResponseBody(response.body!!, listener)).build()
    }

    private class ProgressResponseBody(
        private val body: ResponseBody,
        private val listener: ProgressListener
    ) : ResponseBody() {
        /**
         * Built on the first source() call and then reused, so the total keeps growing across
         * reads of the same body instead of starting again.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var totalBytesRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // -1 marks the end of the body.
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    // For a 1000-byte body read as 512, then 488, then -1, the listener gets (512,
                    // 1000, false), (1000, 1000, false) and (1000, 1000, true); contentLength() is
                    // -1 when no length was declared.
                    listener.update(totalBytesRead, body.contentLength(), bytesRead == -1L)
                    return bytesRead
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength(): Long = body.contentLength()

        override fun source(): BufferedSource = source
    }
}
