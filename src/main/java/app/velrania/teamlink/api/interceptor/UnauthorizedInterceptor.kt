/*
 * Watches every HTTP response for a 401, reads its JSON error body, and for two result codes wipes
 * the stored credential and user config, then relaunches HostActivity as a fresh task with an
 * extra saying which case fired. The response goes back unchanged in every case, so callers still
 * see the 401.
 */
package app.velrania.teamlink.api.interceptor

import android.content.Context
import android.content.Intent

import app.velrania.teamlink.middleware.api.ResultCode
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.view.HostActivity

import com.google.gson.Gson

import okhttp3.Interceptor
import okhttp3.Response

class UnauthorizedInterceptor(val context: Context,
                              val authenticator: Authenticator,
                              val conferenceSharedPrefs: ConferenceSharedPrefs
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 401) {
            try {
                // peekBody copies the body without consuming it, so whoever reads the response
                // later still gets the whole body; a body that fails to parse throws into the
                // catch below.
                val errorResponse = Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), ErrorResponse::class.java)
                // 401000 means the credential is no longer valid, 401013 means the account limit was hit
                if (errorResponse.code == ResultCode.UNAUTHORIZED || errorResponse.code == ResultCode.ACCOUNT_LIMIT_REACHED) {
                    CLog.w("UnauthorizedInterceptor code: ${errorResponse.code}")
                    // Stored state is cleared before the activity launch so the relaunched screen
                    // starts signed out.
                    authenticator.clearCredential()
                    conferenceSharedPrefs.clearUserConfig()
                    val intent = Intent(context, HostActivity::class.java)
                    if (errorResponse.code == ResultCode.UNAUTHORIZED) {
                        intent.putExtra("EXTRA_FROM_UNAUTHORIZED", true)
                    } else {
                        intent.putExtra("EXTRA_FROM_ACCOUNT_LIMIT", true)
                    }
                    // NEW_TASK is needed to start an activity from a non-activity context, and
                    // CLEAR_TASK drops the existing back stack so the user cannot navigate back.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                CLog.w("UnauthorizedInterceptor onResponseError ${response.request.url} : ${response.code}")
                CLog.w("UnauthorizedInterceptor onException: ${e.message}")
            }
        }
        return response
    }
}
