/*
 * Runs Retrofit calls synchronously on the AppExecutors network executor and turns each outcome
 * into callbacks. A successful reply goes to the success callback, and a reply without a body is
 * first passed through noContentBody. An HTTP error reply is decoded by onResponseError into a raw
 * string and an ErrorResponse, then logged and posted to EventBus as an analytics event. An
 * IOException is logged, posted as a network error and handed to the IO callback. Every callback
 * runs on the executor's thread, not the caller's.
 */
package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Invocation
import retrofit2.Response

class ApiHandler(
    private val appExecutors: AppExecutors
) {
    /**
     * One instance is reused for every call and only parses error bodies.
     */
    private val gson = Gson()

    /**
     * Returns before the call finishes. A null callback means that outcome is only logged and
     * reported to analytics for errors, or dropped for a body-less success.
     */
    fun <T> handle(
        delegate: Call<T>,
        successCallback: SuccessCallback<T>,
        errorCallback: ErrorCallback? = null,
        ioExceptionCallback: IOExceptionCallback? = null,
        errorStringCallback: ErrorStringCallback? = null,
    ) {
        appExecutors.networkIO().execute {
            try {
                // execute() blocks this worker thread, so the executor supplies the threading; a
                // Retrofit Call can be executed only once, so a delegate must not be passed twice.
                val response = delegate.execute()
                if (response.isSuccessful) {
                    // Only calls typed to ResponseBody get past the null check below when the
                    // reply has no body.
                    val body = response.body() ?: noContentBody(delegate)
                    if (body != null) {
                        successCallback.onSuccess(body)
                    } else {
                        // A typed call without a body has no data for its success callback.
                        errorCallback?.onError(ErrorResponse(response.code(), response.message()))
                    }
                } else {
                    // The error callbacks run before logging and analytics; they consume the error
                    // body, which is why the log line uses only the code and headers.
                    onResponseError(response, errorCallback, errorStringCallback)
                    CLog.w("ApiHandler onResponseError ${delegate.request().url} : ${response.code()} : ${response.headers()["x-request-id"]}")
                    EventBus.getDefault()
                        .post(AnalyticsEvent("http", "ResponseError", "${response.code()}"))
                }
            } catch (e: IOException) {
                // Only IOException is caught, so one thrown by a SuccessCallback also ends up here
                // as a network error; other exceptions leave this runnable uncaught.
                onNetworkError(e)
                ioExceptionCallback?.onIOException(e)
            }
        }
    }

    /**
     * The same call under the argument names other callers use: success/error, onSuccess/onError/
     * onIOException or success/failed/exception. Its leading parameters are the nullable forms of
     * the ones above, so a call with positional arguments only resolves to that one.
     */
    fun <T> handle(
        delegate: Call<T>,
        success: SuccessCallback<T>? = null,
        error: ErrorCallback? = null,
        exception: IOExceptionCallback? = null,
        failed: ErrorStringCallback? = null,
        onSuccess: SuccessCallback<T>? = null,
        onError: ErrorCallback? = null,
        onIOException: IOExceptionCallback? = null,
    ) = handle(delegate, (success ?: onSuccess)!!, error ?: onError, exception ?: onIOException, failed)

    fun <T> handle(call: Call<T>, connectTimeCallback: ConnectTimeCallback) {
        appExecutors.networkIO().execute {
            try {
                val response = call.execute()
                if (response.isSuccessful) {
                    // Time from sending the request to receiving the response headers; e.g. sent
                    // at 1000 ms and received at 1250 ms gives 250.
                    val connectTime = response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                    connectTimeCallback.onConnect(connectTime)
                } else {
                    // 0 marks a failed call, both for an HTTP error here and for an IOException
                    // below.
                    connectTimeCallback.onConnect(0L)
                }
            } catch (e: IOException) {
                onNetworkError(e)
                connectTimeCallback.onConnect(0L)
            }
        }
    }

    private fun onResponseError(
        response: Response<*>,
        errorCallback: ErrorCallback?,
        errorStringCallback: ErrorStringCallback?,
    ) {
        try {
            // A missing error body throws a NullPointerException here, which the catch turns into
            // the code and message fallback; bytes() reads and closes the body, so it can be read
            // only once.
            val message = String(response.errorBody()!!.bytes())
            // The raw text, even when empty, reaches the string callback before any parsing.
            errorStringCallback?.onError(message)
            if (message.isEmpty()) {
                errorCallback?.onError(ErrorResponse(response.code(), response.message()))

            } else {
                // A body that is not a JSON object makes Gson throw, which also lands in the
                // fallback.
                errorCallback?.onError(gson.fromJson(message, ErrorResponse::class.java))
            }
        } catch (e: Exception) {
            CLog.w("ApiHandler onException: ${e.message}")
            errorCallback?.onError(ErrorResponse(response.code(), response.message()))
        }
    }

    /**
     * A 204 or 205 reply has no body. A call typed to the raw ResponseBody gets an empty one, so its
     * success callback still runs; any other type has nothing to parse and gets null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> noContentBody(call: Call<T>): T? {
        // Retrofit tags each request it builds with an Invocation naming the service method; a
        // request without that tag gives null.
        val type = call.request().tag(Invocation::class.java)?.method()?.genericReturnType
        // E.g. BlobService.uploadAvatar returns Call<ResponseBody>, so the first type argument is
        // ResponseBody and an empty body is returned; ReportJsonService.getReport gives
        // MeetingReportFile and so null.
        val bodyType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        return if (bodyType == ResponseBody::class.java) "".toResponseBody() as T else null
    }

    /**
     * Shared by both handle overloads, so every IOException is logged and counted the same way.
     */
    private fun onNetworkError(e: IOException) {
        CLog.w("ApiHandler onNetworkError: ${e.message}")
        EventBus.getDefault().post(AnalyticsEvent("http", "NetworkError"))
    }

    fun interface SuccessCallback<in T> {
        @Throws(IOException::class)
        fun onSuccess(data: T)
    }

    fun interface ErrorCallback {
        fun onError(error: ErrorResponse)
    }

    fun interface ErrorStringCallback {
        fun onError(error: String)
    }

    fun interface IOExceptionCallback {
        fun onIOException(e: IOException)
    }

    /**
     * Not a fun interface, so Kotlin callers implement it with an object expression rather than a
     * lambda.
     */
    interface ConnectTimeCallback {
        fun onConnect(time: Long)
    }
}
