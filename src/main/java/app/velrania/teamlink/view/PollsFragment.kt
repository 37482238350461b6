/*
 * Shows the polling web app inside a WebView and keeps the native side and the page talking to
 * each other. The fragment arguments pick a state, and the state picks the route to open on the
 * PWA server. The page calls native code through the "Android" bridge. Native replies go back
 * through handleClientMessage or authorizationSuccess, always sent from the main thread.
 * SyncPwaEvent posts on the EventBus are passed on to the page while the view exists, from
 * onViewCreated until onDestroyView.
 */
package app.velrania.teamlink.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import androidx.fragment.app.viewModels
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentPollsBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncPwaEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.WebUtils
import app.velrania.teamlink.viewmodel.PollsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@AndroidEntryPoint
class PollsFragment :
    Hilt_PollsFragment<FragmentPollsBinding>() {

    /**
     * Argument keys and the state values held under KEY_STATE; each state other than STATE_SETTING
     * maps to one route in onViewCreated.
     */
    companion object {
        const val KEY_STATE = "KEY_STATE"
        const val KEY_MEETINGID = "KEY_MEETINGID"
        const val KEY_POLLID = "KEY_POLLID"

        const val STATE_SETTING = 0
        const val STATE_OWNER = 1
        const val STATE_OTHERS = 2
        const val STATE_POLL = 3
        const val STATE_RESULT = 4

        const val TAG = "Polls=>"
    }

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    override val vm: PollsViewModel by viewModels()

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var DOMAIN: String
    private lateinit var URL_SETTING: String
    
    /**
     * Stays STATE_SETTING when there are no arguments; getInt also returns 0, which is
     * STATE_SETTING, when the key is missing.
     */
    var state = STATE_SETTING

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentPollsBinding {
        return FragmentPollsBinding.inflate(inflater, container, false)
    }

    override fun setupView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes come after the "#/" fragment, so the page's own router reads them, not the
        // server; both strings need pwaServer and so are built here rather than at construction.
        DOMAIN = "${conferenceSharedPrefs.pwaServer}polling/index.html#/"
        URL_SETTING = "${DOMAIN}setting/list"

        val bundle = arguments
        var meetingId: String? = ""
        var pollId: String? = ""
        if (bundle != null) {
            state = bundle.getInt(KEY_STATE)
            meetingId = bundle.getString(KEY_MEETINGID, "")
            pollId = bundle.getString(KEY_POLLID, "")
        }

        val defaultToolbar = binding.includeToolbar.toolbarDefault
        initActionBar(defaultToolbar, getString(R.string.polls))

        val webView = binding.webview
        WebUtils.setupWebView(webView)
        // WebView calls bridge methods on a background thread, which is why every bridge method
        // hands its work to the main-thread handler.
        binding.webview.addJavascriptInterface(WebAppInterface(requireContext()), "Android")


        // For example, STATE_POLL with meetingId "m1" and pollId "p2" opens DOMAIN +
        // "room/m1/vote/p2"; an unknown state falls back to the settings list.
        var url = URL_SETTING
        if (state == STATE_OWNER) {
            url = "${DOMAIN}room/$meetingId/list"
        } else if (state == STATE_OTHERS) {
            url = "${DOMAIN}room/$meetingId/room-list"
        } else if (state == STATE_POLL) {
            url = "${DOMAIN}room/$meetingId/vote/$pollId"
        } else if (state == STATE_RESULT) {
            url = "${DOMAIN}room/$meetingId/sharing/$pollId"
        }
        CLog.i("$TAG open url $url")
        binding.webview.loadUrl(url)
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // being registered twice.
        EventBus.getDefault().register(this)
    }


    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Drops queued JS calls so none of them run against a view that is being torn down.
        handler.removeCallbacksAndMessages(null)
        binding.webview.loadUrl("about:blank")
        super.onDestroyView()

    }

    /**
     * Posts to the main thread and does nothing once the fragment or its view is gone. The JSON is
     * quoted into a JS string literal, so the page receives text it must parse itself.
     */
    private fun sendWebAppMessage(message: JSONObject) {
        handler.post {
            if (!this@PollsFragment.isAdded || view == null) {
                return@post
            }
            // Pass the message as a properly escaped JS string literal
            binding.webview.evaluateJavascript(
                "javascript:handleClientMessage(" + JSONObject.quote(message.toString()) + ")",
                object : ValueCallback<String?> {
                    override fun onReceiveValue(value: String?) {
                        // NOP
                    }
                })
        }
    }

    /**
     * Uses the device locale's language when the app language is unset or "auto"; otherwise it
     * uses the stored key.
     */
    private fun setWebLanguage() {
        val language = devSharedPrefs.appLanguage
        val languageTag = if (language == null || language.key == "auto") {
            Locale.getDefault().language
        } else {
            language.key
        }
        val json = JSONObject()
        json.put("channel", "polling")
        json.put("event", "set-language")
        json.put("data", JSONObject("{\"lang\": \"$languageTag\"}"))
        sendWebAppMessage(json)
    }

    private fun isPwaPage(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val page = Uri.parse(url)
        val pwa = Uri.parse(conferenceSharedPrefs.pwaServer)
        return page.scheme != null && page.host != null &&
            page.scheme.equals(pwa.scheme, ignoreCase = true) &&
            page.host.equals(pwa.host, ignoreCase = true) &&
            page.port == pwa.port
    }

    /**
     * Inner class so the bridge can reach the fragment's handler, binding, view model and prefs.
     */
    inner class WebAppInterface(private val mContext: Context) {
        @JavascriptInterface
        fun authorization() {
            val origin = conferenceSharedPrefs.accountServer.split("/v1/")[0]
            val json = JSONObject()
            json.put("channel", "polling")
            json.put("event", "server-origin-response")
            json.put("data", JSONObject("{\"origin\": \"$origin\"}"))
            sendWebAppMessage(json)
            setWebLanguage()
            // The token is read on the bridge thread. It is posted after the origin and language
            // messages on the same handler, so the page receives those first.
            val token = authenticator.authorization
            handler.post {
                if (!this@PollsFragment.isAdded || view == null) {
                    return@post
                }
                // The token goes only to a page whose origin matches the PWA server, and that
                // check runs at delivery time.
                if (!isPwaPage(binding.webview.url)) {
                    CLog.i("$TAG authorization ignored for page outside pwa server")
                    return@post
                }
                binding.webview.evaluateJavascript(
                    "javascript:authorizationSuccess(" + JSONObject.quote(token.toString()) + ")",
                    object : ValueCallback<String?> {
                        override fun onReceiveValue(value: String?) {
                            CLog.i("$TAG authorizationSuccess finished")
                        }
                    })
            }
        }


        @JavascriptInterface
        fun handleWebMessage(message: String) {
            // Unlike the other posts, this one never touches the binding, so it does not check the
            // view.
            handler.post {
                if (!this@PollsFragment.isAdded) {
                    return@post
                }
                try {
                    vm.handleWebMessage(message)
                } catch (e: java.lang.Exception) {
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "exception",
                            "Poll_handleWebMessage",
                            e.toString(),
                            true
                        )
                    )
                }
            }
        }
    }

    /**
     * Delivered on the main thread; sendWebAppMessage posts again and checks that the view still
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncPwaEvent(event: SyncPwaEvent) {
        sendWebAppMessage(event.message)
    }
}
