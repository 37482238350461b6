/*
 * Shows a web report page in a WebView and talks to it through a JavaScript bridge named
 * "Android". The profile id from the arguments is added as a query parameter on the page URL.
 * Bridge calls arrive off the main thread, so each reply goes through one shared main-looper
 * Handler and is sent back by evaluating a page function. onDestroyView drops any queued posts and
 * blanks the page.
 */
package app.velrania.teamlink.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import androidx.appcompat.widget.Toolbar

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentPollsBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.WebUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@AndroidEntryPoint
class ComplainFragment : Hilt_ComplainFragment<FragmentPollsBinding>() {

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var authenticator: Authenticator

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPollsBinding {
        // attachToRoot is ignored and false is always passed, because the fragment manager
        // attaches the view itself.
        return FragmentPollsBinding.inflate(inflater, container, false)
    }

    var profileId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves null, which the URL template renders as the text "null".
        profileId = arguments?.getString(EXTRA_PROFILE_ID)

        val toolbar: Toolbar = binding.includeToolbar.toolbarDefault
        initActionBar(toolbar, getString(R.string.complain))

        WebUtils.setupWebView(binding.webview)
        // The bridge is registered before loadUrl so the page's scripts can find the "Android"
        // object as they load.
        binding.webview.addJavascriptInterface(WebAppInterface(requireContext()), "Android")
        val url =
            "${conferenceSharedPrefs.pwaServer}report/index.html?profileId=${profileId}"
        CLog.i("$TAG open url $url")
        binding.webview.loadUrl(url)
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, so work that touches the
     * fragment or WebView is posted here to the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Bridge exposed to the report page as "Android"
    inner class WebAppInterface(private val mContext: Context) {
        @JavascriptInterface
        fun handleWebMessage(messageIn: String) {
            CLog.d("$TAG handleWebMessage $messageIn")
            handler.post {
                if (!isAdded) return@post
                try {
                    val messageObject = JSONObject(messageIn)
                    val event = messageObject.optString("event")
                    val messageOut = JSONObject()
                    // Events other than "server-origin-request" are ignored and get no reply.
                    when (event) {
                        "server-origin-request" -> {
                            // The origin is the account server URL without its API path
                            val origin = conferenceSharedPrefs.accountServer.split("/v1/")[0]
                            messageOut.put("channel", "notes")
                            messageOut.put("event", "server-origin-response")
                            messageOut.put("data", JSONObject("{\"origin\": \"$origin\"}"))
                            sendWebAppMessage(messageOut)
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON or a failed reply is only reported as an analytics event, and
                    // the page receives nothing.
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "exception",
                            "Note_handleWebMessage",
                            e.toString(),
                            true
                        )
                    )
                }
            }
        }

        private fun sendWebAppMessage(messageObject: JSONObject) {
            CLog.d("$TAG sendWebAppMessage $messageObject")
            handler.post {
                // The view may already be destroyed by the time the post runs, so the binding is
                // not touched then.
                if (!isAdded || view == null) return@post
                binding.webview.evaluateJavascript(
                    "javascript:handleClientMessage('$messageObject')"
                ) {}
            }
        }

        @JavascriptInterface
        fun authorization() {
            // The token is read on the bridge thread, and only the JavaScript call is posted to
            // the main thread.
            val authorization = authenticator.getAuthorization()
            handler.post {
                if (!isAdded || view == null) return@post
                binding.webview.evaluateJavascript("javascript:authorizationSuccess('${authorization}')") {
                    CLog.i("$TAG authorizationSuccess finished")
                }
            }
        }
    }

    override fun onDestroyView() {
        // Pending posts are cleared first so no queued reply runs against a view being torn down.
        handler.removeCallbacksAndMessages(null)
        binding.webview.loadUrl("about:blank")
        super.onDestroyView()
    }

    companion object {
        const val TAG = "ComplainFragment"
        const val EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID"
    }
}
