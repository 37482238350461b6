/*
 * Shows the notes web app in a WebView and passes messages both ways between the page and the rest
 * of the app. onViewCreated builds the page URL, registers this fragment on EventBus, and exposes
 * WebAppInterface to the page, which uses it to fetch authorization and send messages on to the
 * view model. EventBus events and authority changes reach the page through sendWebAppMessage on
 * the "notes" channel. When the view model reports isLauncher, back navigation first asks the page
 * to stop the note. It then leaves either when NoteDownloadEvent confirms the save or after
 * TIMEOUT, and activeSaving links the two steps.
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
import androidx.fragment.app.viewModels
import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.FragmentPollsBinding
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostGrantedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.WebUtils
import app.velrania.teamlink.pwa.NoteManager
import app.velrania.teamlink.viewmodel.NotesViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@AndroidEntryPoint
class NotesFragment : Hilt_NotesFragment<FragmentPollsBinding>() {

    @Inject
    lateinit var databaseDelegate: DatabaseDelegate

    @Inject
    lateinit var devSharedPrefs: DevSharedPrefs

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var authenticator: Authenticator

    override val vm: NotesViewModel by viewModels()
    /**
     * Set in onViewCreated to the page base ending in "#/", so that a route name and query can be
     * appended to it.
     */
    private lateinit var DOMAIN: String
    private lateinit var noteManager: NoteManager
    /**
     * Queue on the main looper for all WebView calls and for the delayed exit; onDestroyView
     * clears it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * True only between activeSaveNote and the next NoteDownloadEvent; only a save confirmed while
     * it is set shows the toast and leaves the page.
     */
    private var activeSaving = false

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPollsBinding {
        return FragmentPollsBinding.inflate(inflater, container, false)
    }

    override fun setupView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DOMAIN = conferenceSharedPrefs.pwaServer + "notes/index.html#/"
        noteManager = NoteManager(requireContext())
        var timeOffset = 0L
        var meetingId = ""
        // Without arguments, state keeps its STATE_OTHERS default, meetingId stays empty and the
        // offset stays 0.
        arguments?.let {
            state = it.getInt(KEY_STATE, STATE_OTHERS)
            meetingId = it.getString(KEY_MEETINGID, "")
            timeOffset = it.getLong(KEY_TIME)
        }
        initActionBar(binding.includeToolbar.toolbarDefault, getString(R.string.notes))
        WebUtils.setupWebView(binding.webview)
        // Page scripts reach WebAppInterface through the global name Android.
        binding.webview.addJavascriptInterface(WebAppInterface(requireContext()), "Android")

        // Worked case: state 1, offset 5000 and meetingId "m1" give DOMAIN +
        // "editor?time=5000&roomId=m1"; any other state opens the reader route.
        var noteURL: String = DOMAIN + "reader"
        if (state == STATE_EDITOR) noteURL = DOMAIN + "editor"
        noteURL += "?time=$timeOffset&roomId=$meetingId"
        CLog.i("$TAG open url $noteURL")
        binding.webview.loadUrl(noteURL)

        // Registered last and unregistered in onDestroyView, so subscribers only run while the
        // view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Drops pending posts, including the TIMEOUT exit, so they cannot touch a destroyed
        // binding.
        handler.removeCallbacksAndMessages(null)
        // Blanks the page so its scripts stop running before the view is released.
        binding.webview.loadUrl("about:blank")
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the press; leaving then happens later, from the timeout or from
        // the save confirmation.
        if (vm.isLauncher()) {
            activeSaveNote()
            return true
        }
        return super.onBackPressed()
    }

    override fun onNavBackPressed() {
        if (vm.isLauncher()) {
            activeSaveNote()
        } else {
            super.onNavBackPressed()
        }
    }

    private fun sendWebAppMessage(json: JSONObject) {
        CLog.d("$TAG sendWebAppMessage $json")
        // JavascriptInterface methods run off the main thread, and the WebView must be driven from
        // the main looper. Each post re-checks isAdded and the view because the view may be gone
        // by the time it runs.
        handler.post {
            if (!isAdded || view == null) return@post
            // the JSON text is handed over as an escaped string literal
            binding.webview.evaluateJavascript("javascript:handleClientMessage(${JSONObject.quote(json.toString())})") { }
        }
    }

    private fun activeSaveNote() {
        activeSaving = true
        // leave the page after TIMEOUT even if saving has not been confirmed
        handler.postDelayed({
            if (!isAdded) return@postDelayed
            // Calls the base implementation directly because this class's override would start
            // another save while isLauncher holds.
            super.onNavBackPressed()
        }, TIMEOUT)

        with(JSONObject()) {
            put("channel", "notes")
            put("event", "stop-note")
            sendWebAppMessage(this)
        }

        // Sent whether or not the save later succeeds.
        EventBus.getDefault().post(AnalyticsEvent("Notes", "SaveNotes"))
    }

    /**
     * 當轉移主控的時候,會觸發
     */
    private fun onAuthorityChanged(isEditor: Boolean) {
        with(JSONObject()) {
            put("channel", "notes")
            put("event", "authority-change")
            put("data", isEditor)
            sendWebAppMessage(this)
        }
    }

    private fun setWebLanguage() {
        // A stored key of "auto", or no stored language, falls back to the device's language code,
        // for example "en".
        val currentLang =
            devSharedPrefs.appLanguage?.takeIf { it.key != "auto" }?.key
                ?: Locale.getDefault().language
        with(JSONObject()) {
            put("channel", "notes")
            put("event", "set-language")
            put("data", JSONObject("{\"lang\": \"$currentLang\"}"))
            sendWebAppMessage(this)
        }
    }

    /**
     * Delivered on the main thread and forwarded to the page without changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotesMessageEvent(event: NotesMessageEvent) {
        sendWebAppMessage(event.json)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteDownloadEvent(event: NoteDownloadEvent) {
        // A missing "content" field gives an empty string, which is still passed on as the saved
        // note.
        val htmlContent = event.json.optString("content")

        vm.conferenceComponent.onNoteSaved(htmlContent)

        CLog.i("$TAG Successfully saved")
        handler.post {
            if (!isAdded || view == null) return@post
            binding.webview.evaluateJavascript("javascript:downloadSuccessfully()") { }

            // Saves not started from back navigation only tell the page that the download
            // succeeded.
            if (activeSaving) {
                activeSaving = false
                EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.middleware.R.string.findOnHistoryPage))
                if (!isAdded) return@post
                super.onNavBackPressed()
            }
        }
    }

    /**
     * With no thread mode set, these run on the posting thread; sendWebAppMessage moves the page
     * call onto the main looper.
     */
    @Subscribe
    fun onLocalHostGrantedEvent(event: LocalHostGrantedEvent) {
        onAuthorityChanged(true)
    }

    @Subscribe
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        onAuthorityChanged(false)
    }


    /**
     * Either STATE_EDITOR or STATE_OTHERS; it is only used to pick the editor or reader route.
     */
    var state = STATE_OTHERS

    /** Instantiate the interface and set the context  */
    inner class WebAppInterface(private val mContext: Context) {
        @JavascriptInterface
        fun authorization() {
            // The set-language post enters the handler queue before the authorization post, so the
            // page receives the language first.
            setWebLanguage()
            val authorization = authenticator.getAuthorization()
            handler.post {
                if (!isAdded || view == null) return@post
                binding.webview.evaluateJavascript("javascript:authorizationSuccess('$authorization')") {
                    CLog.i("Polls=> authorizationSuccess finished")
                }
            }
        }

        /**
         * 透過此方法與網頁溝通
         */
        @JavascriptInterface
        fun handleWebMessage(message: String) {
            CLog.d("$TAG handleWebMessage $message")
            // Runs the view model on the main thread; an exception it throws is reported as an
            // analytics event and not rethrown.
            handler.post {
                if (!isAdded) return@post
                try {
                    vm.handleWebMessage(message)
                } catch (e: Exception) {
                    EventBus.getDefault().post(AnalyticsEvent("exception", "Note_handleWebMessage", e.toString(), true))
                }
            }
        }
    }

    companion object {
        const val TAG = "Notes=>"
        const val KEY_MEETINGID = "KEY_MEETINGID"
        const val KEY_TIME = "KEY_TIME"
        const val KEY_STATE = "KEY_STATE"
        const val STATE_OTHERS = 2
        const val STATE_EDITOR = 1
        /**
         * Milliseconds to wait for save confirmation before leaving anyway.
         */
        const val TIMEOUT = 1000L
    }

}
