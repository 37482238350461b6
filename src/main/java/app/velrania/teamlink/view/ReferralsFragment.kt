/*
 * Hosts the referrals web page in a WebView and relays JSON messages both ways between it and the
 * app. The page is loaded from the PWA server and given an "Android" bridge. When it calls
 * authorization, the fragment sends back the account server origin and the UI language, and sends
 * the authorization value only if the WebView is still on the PWA server's origin. Page messages
 * go to the view model on the main thread, and its replies return as events that are passed to the
 * page's handleClientMessage.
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

import androidx.fragment.app.viewModels

import app.velrania.teamlink.databinding.FragmentPollsBinding
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.WebUtils
import app.velrania.teamlink.viewmodel.ReferralsViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@AndroidEntryPoint
class ReferralsFragment : Hilt_ReferralsFragment<FragmentPollsBinding>() {
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var authenticator: Authenticator
    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs
    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs
    private val vm: ReferralsViewModel by viewModels()
    /**
     * Bridge calls arrive off the main thread, so every WebView access is posted through this
     * main-looper handler.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        const val TAG = "Referrals"
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ):FragmentPollsBinding  { return FragmentPollsBinding.inflate(inflater, container, false) }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarDefault = binding.includeToolbar.toolbarDefault
        val title = getString(R.string.referrals)
        initActionBar(toolbarDefault, title)
        val webview = binding.webview
        WebUtils.setupWebView(webview)
        // The page reaches WebAppInterface as the global "Android" object.
        binding.webview.addJavascriptInterface(WebAppInterface(requireContext()), "Android")
        val url = "${conferenceSharedPrefs.pwaServer}referrals/index.html"
        CLog.i("$TAG open url $url")
        binding.webview.loadUrl(url)
        // The view model's replies to the page come back as ReferralsMessageEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering here matches the register call in onViewCreated, so no events are
        // delivered after the binding is gone.
        EventBus.getDefault().unregister(this)
        // Drops queued posts so none of them touch the WebView after this point.
        handler.removeCallbacksAndMessages(null)
        binding.webview.loadUrl("about:blank")
        super.onDestroyView()
    }

    private fun sendWebAppMessage(json: JSONObject) {
        CLog.d("$TAG sendWebAppMessage $json")
        handler.post {
            // The post may run after the view is torn down, so it returns without touching the
            // binding in that case.
            if (!isAdded || view == null) { return@post }
            // Pass the message as an escaped JS string literal
            binding.webview.evaluateJavascript(
                "javascript:handleClientMessage(${JSONObject.quote(json.toString())})"
            ) {
            }
        }
    }

    private fun isPwaOrigin(url: String?): Boolean {
        if (url == null) { return false }
        val page = Uri.parse(url)
        val base = Uri.parse("${conferenceSharedPrefs.pwaServer}")
        return page.host != null &&
            page.scheme.equals(base.scheme, ignoreCase = true) &&
            page.host.equals(base.host, ignoreCase = true) &&
            page.port == base.port
    }

    private fun setWebLanguage() {
        var language = devSharedPrefs.appLanguage?.key
        // A null or "auto" preference falls back to the device locale, for example "de".
        if (language == null || language == "auto") {
            language = Locale.getDefault().language
        }
        val json = JSONObject()
        json.put("channel", "referrals")
        json.put("event", "set-language")
        json.put("data", JSONObject(""" {"lang": "$language"} """))
        sendWebAppMessage(json)
    }

    // Bridge exposed to the referrals page as "Android"
    inner class WebAppInterface(private val mContext: Context) {
        @JavascriptInterface
        fun authorization() {

            val serverOrigin = conferenceSharedPrefs.accountServer.split("/v1/")[0]
            val json = JSONObject()
            json.put("channel", "referrals")
            json.put("event", "server-origin-response")
            json.put("data", JSONObject(""" {"origin": "$serverOrigin"} """))
            sendWebAppMessage(json)

            setWebLanguage()

            // The value is read on the bridge thread and sent only after the origin check in the
            // post below.
            val auth = authenticator.authorization
            handler.post {
                if (!isAdded || view == null) { return@post }
                // Checked on the main thread at send time, because the page may have navigated
                // away since it made the call.
                if (!isPwaOrigin(binding.webview.url)) {
                    CLog.i("$TAG authorization skipped for page outside pwa server")
                    return@post
                }
                binding.webview.evaluateJavascript(
                    "javascript:authorizationSuccess(${JSONObject.quote(auth.toString())})"
                ) {
                    CLog.i("$TAG authorizationSuccess finished")
                }
            }
        }

        @JavascriptInterface
        fun handleWebMessage(msg: String) {
            CLog.d("$TAG handleWebMessage $msg")
            handler.post {
                // Exceptions from the view model are reported as an analytics event instead of
                // propagating.
                if (!isAdded) { return@post }
                try {
                    vm.handleWebMessage(msg)
                } catch (e: java.lang.Exception) {
                    EventBus.getDefault().post(
                        AnalyticsEvent("exception", "Note_handleWebMessage", e.toString(), true)
                    )
                }

            }
        }
    }

    /**
     * Runs on the main thread and forwards each view-model reply to the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReferralsMessageEvent(event: ReferralsMessageEvent) {
        sendWebAppMessage(event.json)
    }
}
