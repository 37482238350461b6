/*
 * An OkHttp interceptor that adds headers to every request it sees: JSON accept and content type,
 * a client version, a short time zone name and a request id created for that request.
 */
package app.velrania.teamlink.middleware.api.interceptor

import java.io.IOException
import java.util.TimeZone
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val timeZone = TimeZone.getDefault()
        timeZone.id = ""
        val tzt = timeZone.getDisplayName(false, TimeZone.SHORT)
        var requestId = UUID.randomUUID().toString()
        // A random UUID with its four dashes removed gives a 32-character hex id.
        requestId = requestId.replace("-", "")

        // header() replaces any Content-Type already set, while addHeader() appends, so a request
        // that already has Accept gets a second one.
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("CB-CLIENT-VERSION", "a-1123")
                .addHeader("CB-Client-Timezone", tzt)
                .addHeader("x-request-id",requestId)
                .header("Content-Type", "application/json")
                .build()
        )
    }
}
