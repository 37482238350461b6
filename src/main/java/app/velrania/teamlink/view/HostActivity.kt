/*
 * Acts as the app's single host screen: it swaps the main navigation graph by sign-in state and
 * handles every way in, such as deep links, notification taps and extras passed with each Intent.
 * Intents are read on creation and on each new Intent by a fixed chain of maybeHandle methods,
 * which clear the extras they use. Results from HostViewModel come back through LiveData observers
 * that show dialogs or swap graphs. Conference, call and device events arrive over EventBus and
 * are passed on to the current conference fragment or turned into an incoming-call or device-event
 * screen. It also runs picture-in-picture rendering, update and review prompts, the notification
 * permission request and the per-app locale.
 */
package app.velrania.teamlink.view

import android.Manifest
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import app.velrania.autoupdate.Builder
import app.velrania.autoupdate.Manager
import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.databinding.ActivityHostBinding
import app.velrania.teamlink.eventbus.EventBusComponent
import app.velrania.teamlink.infrastructure.ApplicationDelegate
import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.request.ReferralRelationRequest
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.constant.AutoUpdate
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomAllowAudioChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAskForHelpInviteEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAutoCloseEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomMovedEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomStartEvent
import app.velrania.teamlink.middleware.eventbus.event.ChangeMeetingEvent
import app.velrania.teamlink.middleware.eventbus.event.ConnectionEvent
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.eventbus.event.GroupIncomingCallEvent
import app.velrania.teamlink.middleware.eventbus.event.IncomingCallEvent
import app.velrania.teamlink.middleware.eventbus.event.MakeAttendeeEvent
import app.velrania.teamlink.middleware.eventbus.event.MakePanelistEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarMqttConnectEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.TranscriptUtils
import app.velrania.teamlink.persistence.sharedprefs.AutoUpdateSharedPrefs
import app.velrania.teamlink.sdk.CbRTCView
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.util.ViewUtils
import app.velrania.teamlink.viewmodel.HostViewModel

import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManagerFactory

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

@AndroidEntryPoint
class HostActivity : Hilt_HostActivity() {
    /**
     * Holds the key names of the Intent extras that notifications and other screens put in. The
     * maybeHandle methods read them and the meeting-launch code forwards some of them.
     */
    companion object {
        val TAG = "HostActivity"
        const val EXTRA_CONTACT_NOTIFICATION_ID = "EXTRA_CONTACT_NOTIFICATION_ID"
        const val EXTRA_ACCEPT_PROFILE_ID = "EXTRA_ACCEPT_PROFILE_ID"
        const val EXTRA_DECLINE_PROFILE_ID = "EXTRA_DECLINE_PROFILE_ID"
        const val EXTRA_MESSAGE_FROM_ID = "EXTRA_MESSAGE_FROM_ID"
        const val EXTRA_MESSAGE_CONVERSATION_ID = "EXTRA_MESSAGE_CONVERSATION_ID"
        const val EXTRA_CALL_CONVERSATION_ID = "EXTRA_CALL_CONVERSATION_ID"
        const val EXTRA_CALL_MEETING_ID = "EXTRA_CALL_MEETING_ID"
        const val EXTRA_CALL_MEETING_PASSWORD = "EXTRA_CALL_MEETING_PASSWORD"
        const val EXTRA_CALLER_ID = "EXTRA_CALLER_ID"
        const val EXTRA_CALLER_NAME = "EXTRA_CALLER_NAME"
        const val EXTRA_CALLER_AVATAR = "EXTRA_CALLER_AVATAR"
        const val EXTRA_CALL_IS_VIDEO = "EXTRA_CALLEE_IS_VIDEO"
        const val EXTRA_DEVICE_EVENT = "EXTRA_DEVICE_EVENT"
        const val EXTRA_FROM_UNAUTHORIZED = "EXTRA_FROM_UNAUTHORIZED"
        const val EXTRA_FROM_ACCOUNT_LIMIT = "EXTRA_FROM_ACCOUNT_LIMIT"
    }

    /**
     * Shared by every observer in onCreate. The view model's LiveData values are reset after each
     * use so that an observer attached later does not replay them.
     */
    private val vm: HostViewModel by viewModels()

    private lateinit var binding: ActivityHostBinding

    private var profileId: String? = null
    /**
     * Runs on the main looper, so its delayed callbacks (the 500 ms navigation after onCreate and
     * the 30 s device-dialog timeout) can touch views and the NavController directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled from the deep-link query by maybeEnterCheckUrl on every Intent, even with empty
     * values, and read later by maybeHandleMeetingCrossLaunch. The vm.error observer resets it.
     */
    var roomId: String = ""
    /**
     * Becomes "" when the link has no password parameter. maybeHandleMeetingCrossLaunch treats
     * only null as absent, so "" still counts as present there.
     */
    var password: String? = null
    var roleKey: String? = null

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var sharedPrefs: SharedPrefs

    @Inject
    lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    @Inject
    lateinit var conferenceComponent: ConferenceComponent

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var databaseDelegate: DatabaseDelegate

    @Inject
    lateinit var delegate: ApplicationDelegate

    @Inject
    lateinit var notificationComponent: NotificationComponent

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var eventBusComponent: EventBusComponent

    @Inject
    lateinit var adsComponent: AdsComponent

    @Inject
    lateinit var autoUpdateSharedPrefs: AutoUpdateSharedPrefs

    /**
     * Set only by changeLanguage when it returns a configuration context. Because
     * attachBaseContext runs before onCreate, onCreate can read it to pass the locale change on to
     * eventBusComponent.
     */
    private var hasChangedLanguageByContext = false

    /**
     * Updated from both the enterPictureInPictureMode result and onPictureInPictureModeChanged. It
     * gates every picture-in-picture redraw in the observers and event handlers.
     */
    var isPipMode = false
        private set
    /**
     * Holds the participant drawn last by setPIP, which onParticipantEvent uses to decide whether
     * the tile must switch to someone else.
     */
    private var pipParticipant: Participant? = null

    var referralsClosed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // onCreate follows a fixed order: set up the view, register for events, handle the launch
        // Intent, attach the observers, then show startup dialogs and run background lookups.
        super.onCreate(savedInstanceState)

        binding = ActivityHostBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Registering before the Intent handlers run lets events posted during startup reach the
        // @Subscribe methods. onDestroy undoes this registration.
        EventBus.getDefault().register(this)
        delegate.registerComponent(conferenceComponent)

        // The top, left and right system-bar insets become padding on the main content. Bottom
        // padding stays 0, so the content extends under the bottom bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainContent) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            insets
        }

        // Each handler reads its own extras or query parameters from the launch Intent and does
        // nothing when they are missing. maybeEnterCheckUrl always ends by installing a navigation
        // graph, either directly or after the meeting lookup returns through checkResult or error.
        maybeHandleContact(intent)
        maybeEnterCheckUrl(intent, true)
        maybeHandleMessage(intent)
        // The true flag delays the call and device-event navigation by 500 ms, because in this
        // pass the primary navigation fragment is replaced just before.
        maybeHandleCall(intent, true)
        maybeHandleDeviceEvent(intent, true)
        maybeHandleAction(intent)
        checkGroupCall()

        vm.thirdPartyProcessing.observe(this) {
            binding.loading.visibility = if (it) View.VISIBLE else View.GONE
        }

        // After a third-party sign-in, a user who still needs a profile gets the profile editor
        // with EXTRA_FROM_AUTO. Anyone else goes straight to the home graph. A false or null
        // result changes nothing.
        vm.thirdPartySignInFinished.observe(this) { result ->
            if (result == true) {
                if (authenticator.authStatus == AuthStatus.CREATE_PROFILE) {
                    val bundle = Bundle()
                    bundle.putBoolean("EXTRA_FROM_AUTO", true)
                    ViewUtils.replacePrimaryNavigationFragment(
                        supportFragmentManager,
                        R.id.main_content,
                        R.navigation.nav_profile_edit,
                        bundle
                    )
                } else {
                    ViewUtils.replacePrimaryNavigationFragment(
                        supportFragmentManager,
                        R.id.main_content,
                        R.navigation.nav_home_with_contact
                    )
                }
            }
        }

        // The value is reset to false after the alert, so the same result does not raise the alert
        // again when the observer is attached again.
        vm.contactAdded.observe(this) { added ->
            if (added == true) {
                showContactAlert(
                    getString(
                        MiddlewareR.string.alreadyAdded
                    )
                )
                vm.contactAdded.postValue(false)
            }
        }

        // Showing the confirmation depends on profileId, which maybeHandleContact stored. The
        // nickname is reset to null afterwards so the dialog is not shown a second time.
        vm.contactName.observe(this) { nickname ->
            if (!nickname.isNullOrEmpty()) {
                showContactConfirm(nickname)
                vm.contactName.postValue(null)
            }
        }

        // A watermark change only matters while the picture-in-picture tile is visible, and then
        // the tile is redrawn for the chosen participant.
        vm.waterMark.observe(this) {
            if (isPipMode) {
                getPipParticipant()?.let {
                    setPIP(it)
                }
            }
        }

        // The pair holds the webinar room name (null if there is none) and the isCreate flag given
        // to vm.getMeetingInfo. The value is reset to null after use so the navigation is not
        // repeated.
        vm.checkResult.observe(this) { result ->
            if (result != null) {
                maybeHandleMeetingCrossLaunch(result.first, result.second == true)
                vm.checkResult.value = null
            }
        }

        // A non-empty error means the room id from the link was rejected. The link fields are
        // cleared before falling back, and passing isCreate=true skips the same-room check, so the
        // fallback always swaps in the graph for the current sign-in state, with no meeting
        // attached.
        vm.error.observe(this) { error ->
            if (error.isNotEmpty()) {
                roomId = ""
                password = ""
                roleKey = null
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(
                        getString(
                            MiddlewareR.string.tipErrorRoomId,
                            StringUtils.formatMeetingId(error)
                        )
                    )
                    .setNegativeButton(
                        MiddlewareR.string.ok
                    ) { dialog, _ ->
                        dialog?.dismiss()
                    }.create()
                    .show()
                vm.error.value = ""
                maybeHandleMeetingCrossLaunch(null, true)
            }
        }
        // Every result shows one non-cancellable dialog that has only an OK button. A result
        // string not listed below still shows that dialog, with no message.
        vm.referResult.observe(this) {
            val dialog =
                AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setNegativeButton(
                        MiddlewareR.string.ok
                    ) { d, _ ->
                        d?.dismiss()
                    }.create()
            when (it) {
                "success" -> {
                    val view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_text, null)
                    val tvContent = view.findViewById<TextView>(R.id.tv_content)
                    // The text is the success message, a space, then the learnMore string. indexOf
                    // finds where learnMore first appears. For example, if the success text is 10
                    // characters and learnMore is "More", start is 11 and end is 15.
                    val fullText = SpannableString(
                        getString(MiddlewareR.string.referBindSuccess) + " " + getString(MiddlewareR.string.learnMore)
                    )
                    val ssb = SpannableStringBuilder(fullText)
                    val learnMore = getString(MiddlewareR.string.learnMore)
                    val start = fullText.indexOf(learnMore)
                    val end = start + getString(MiddlewareR.string.learnMore).length
                    // Tapping the underlined part only closes the dialog. LinkMovementMethod is
                    // set below so the span receives the tap at all.
                    val clickSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            dialog.dismiss()
                        }
                    }
                    ssb.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvContent.text = ssb
                    tvContent.movementMethod = LinkMovementMethod.getInstance()
                    dialog.setView(view)
                }
                "failed_already_exists" -> {
                    dialog.setMessage(getString(MiddlewareR.string.referralAlreadyExists))
                }
                "failed_self_not_allowed" -> {
                    dialog.setMessage(getString(MiddlewareR.string.selfReferralNotAllowed))
                }
                "failed" -> {
                    dialog.setMessage(getString(MiddlewareR.string.referBindFailed))
                }
                "failed_recommend_each_other" -> {
                    dialog.setMessage(getString(MiddlewareR.string.twoAccountsCannotRecommendEachOther))
                }
                "failed_old_account" -> {
                    dialog.setMessage(getString(MiddlewareR.string.referBindFailedOldUser))
                }
                "failed_device_already_used" -> {
                    dialog.setMessage(getString(MiddlewareR.string.deviceAlreadyUsed))
                }
            }
            dialog.show()
        }
        // The safety warning appears when SystemUtils.isBusiness is false, isMainlandChinaUser is
        // true for the account, and it has not been read yet. Only the dialog's positive button
        // marks it as read.
        if (!SystemUtils.isBusiness() && SystemUtils.isMainlandChinaUser(this, authenticator.account) && !vm.sharedPrefs.safetyWarningRead) {
            showSafetyWarningDialog()
        }
        // The privacy dialog is checked separately and only while signed out, so both dialogs can
        // open in the same onCreate.
        if (SystemUtils.isMainlandChinaUser(this, authenticator.account) &&
            authenticator.authStatus == AuthStatus.NONE && !vm.sharedPrefs.privacyAndTermsAgreed
        ) {
            showPrivacyAndTermsWaringDialog()
        }
        vm.getDialInNumbers()
        vm.getTranscriberLangList(TranscriptUtils.getLocalLanguage(this))

        // On API levels where changeLanguage only updated resources in place, the flag stays false
        // and this is skipped.
        if (hasChangedLanguageByContext) {
            eventBusComponent.changeLanguage(baseContext)
        }
        // The ads consent check runs here only when ads are not initialized later and the account
        // fails the isMainlandChinaUser check.
        if (!AdsComponent.LATE_INIT_ADS && !SystemUtils.isMainlandChinaUser(this, authenticator.account)) {
            adsComponent.checkUMP(this)
        }

        // The permission request runs only for signed-in users whose notifications are currently
        // off. On older systems obtainNotificationPermission returns at once.
        if (authenticator.authStatus == AuthStatus.LOGGED_IN) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                obtainNotificationPermission()
            }
        }
    }

    /**
     * Kept so onDestroy can dismiss the review prompt. tryShowReview reassigns it each time it
     * runs.
     */
    var reviewDialog: android.app.AlertDialog? = null
    /**
     * Holds the last device-event dialog, so cancel events from onDeviceEvent can close it. Its
     * cancel listener sets the field back to null.
     */
    private var deviceEventDialog: AlertDialog? = null

    override fun onDestroy() {
        // Both dialogs are dismissed before the activity goes away, so they are not left attached
        // to a destroyed window.
        reviewDialog?.dismiss()
        deviceEventDialog?.dismiss()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        delegate.unregisterComponent(conferenceComponent)
        // When this activity is the root of its task, finishAfterTransition is called after the
        // task's own teardown.
        if (isTaskRoot) {
            finishAfterTransition()
        }
    }

    /**
     * Built once on the first non-debug onResume and kept for the life of the activity, so later
     * resumes reuse the same checker.
     */
    var autoUpdateManager: Manager? = null

    override fun onResume() {
        super.onResume()

        // Update handling is skipped entirely in debug builds. The device-event and incoming-call
        // checks below run in both cases.
        if (!ViewUtils.DEBUG) {
            if (autoUpdateManager == null) {
                autoUpdateManager = Builder().apply {
                    context(this@HostActivity)
                    versionCode(1123)
                    // The dev update URL is used only when dev settings and their auto-update
                    // switch are both on and a URL is stored. In every other case latestFileUrl is
                    // used.
                    url(
                        if (devSharedPrefs.enabled && devSharedPrefs.autoUpdateEnable)
                            devSharedPrefs.autoUpdateURL ?: AutoUpdate.latestFileUrl
                        else
                            AutoUpdate.latestFileUrl
                    )
                    onAUSuccess(this@HostActivity::onAUSuccess)
                }.build()
            }
            // Outside the check window a fresh network check runs, and onAUSuccess stores its
            // result. Inside the window the stored result is reused, so no new request is made.
            autoUpdateManager?.let {
                if (!it.inCheckTime()) {
                    it.check()
                } else {
                    val latestInfo = autoUpdateSharedPrefs.latestInfo
                    val releaseNotes = autoUpdateSharedPrefs.releaseNotes
                    // The prompt shows only when both stored records exist, the release is newer
                    // than 1123, and it is either forced or forceVersionCode is at least 1123. For
                    // example, versionCode 1130 with forceVersionCode 1125 and force false gives a
                    // prompt, while forceVersionCode 1120 gives none.
                    if (latestInfo != null && releaseNotes != null &&
                        (latestInfo.force || 1123 <= latestInfo.forceVersionCode) &&
                        1123 < latestInfo.versionCode
                    ) {
                        autoUpdateManager?.showPrompter(latestInfo, releaseNotes)
                    }
                }
            }
        }

        // These pick up a call or device request that notificationComponent kept while the
        // activity was in the background, for example after returning from the notification shade.
        maybeHandleDeviceEvent()
        maybeHandleIncomingCall()
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale is applied here because attachBaseContext runs before resources are first
        // used. changeLanguage also assigns devSharedPrefs for later code.
        super.attachBaseContext(changeLanguage(newBase))
    }

    /**
     * Only stores the check result. onResume decides later, on a resume inside the check window,
     * whether to show the prompt.
     */
    private fun onAUSuccess(
        latestInfo: LatestInfo,
        releaseNotes: ReleaseNotes
    ) {
        autoUpdateSharedPrefs.latestInfo = latestInfo
        autoUpdateSharedPrefs.releaseNotes = releaseNotes
    }

    /**
     * The new Intent is not stored with setIntent, so the clearing of extras below changes only
     * the object passed in here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        CLog.i("$TAG onNewIntent: ${intent?.data}")

        // While signed out, a sign-in callback takes priority. The first one present (the code
        // extra, then the googleIdToken query value, then the sso-login path) is handled, and the
        // method returns without running any of the Intent handlers below.
        if (authenticator.authStatus == AuthStatus.NONE) {
            val code = intent?.getStringExtra("EXTRA_WECHAT_CODE")
            if (!code.isNullOrEmpty()) {
                vm.getAccessToken(code)
                return
            }
            val googleIdToken = intent?.data?.getQueryParameter("googleIdToken")
            if (!googleIdToken.isNullOrEmpty()) {
                vm.signInWithGoogle(googleIdToken)
                return
            }
            val path = intent?.data?.getQueryParameter("path")
            if ("sso-login" == path) {
                // The token query value is base64 JSON carrying username and code. A token that
                // cannot be decoded or parsed is ignored.
                val result = try {
                    val token =
                        Base64.decode(intent?.data?.getQueryParameter("token"), Base64.NO_WRAP)
                    JSONObject(String(token))
                } catch (e: Exception) {
                    CLog.w("$TAG sso-login token unreadable")
                    return
                }
                CLog.i("$TAG sso-login")
                val username = result.optString("username")
                val code = result.optString("code")
                vm.signInWithSSO(username, code)
                return
            }
        }

        maybeHandleContact(intent)
        // isCreate is false here, so a link without a room id, or one given during an ongoing
        // conference, leaves the current screen as it is. See maybeHandleMeetingCrossLaunch.
        maybeEnterCheckUrl(intent, false)

        // Accept and decline come from contact-request notification actions. The notification id
        // defaults to -1 when the extra is missing.
        val acceptProfileId = intent?.getStringExtra(EXTRA_ACCEPT_PROFILE_ID)
        val declineProfileId = intent?.getStringExtra(EXTRA_DECLINE_PROFILE_ID)
        val notificationId = intent?.getIntExtra(EXTRA_CONTACT_NOTIFICATION_ID, -1) ?: -1
        if (!acceptProfileId.isNullOrEmpty()) {
            // The extra is emptied before the request so handling the same Intent again does not
            // send the response twice.
            intent?.putExtra(EXTRA_ACCEPT_PROFILE_ID, "")
            vm.handleRequest(acceptProfileId, "accept")
            notificationComponent.cancelContactRequestNotification(notificationId)
        }
        if (!declineProfileId.isNullOrEmpty()) {
            intent?.putExtra(EXTRA_DECLINE_PROFILE_ID, "")
            vm.handleRequest(declineProfileId, "reject")
            notificationComponent.cancelContactRequestNotification(notificationId)
        }
        maybeHandleMessage(intent)
        // Without the isCreate flag, navigation happens at once, because the navigation graph is
        // already in place on a new Intent.
        maybeHandleCall(intent)
        maybeHandleDeviceEvent(intent)
        maybeHandleAction(intent)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Entering picture-in-picture hides the normal UI and shows the tile, drawn for the
        // participant chosen by getPipParticipant if there is one.
        if (isInPictureInPictureMode) {
            getPipParticipant()?.let {
                setPIP(it)
            }
            binding.includePip.layoutPip.visibility = View.VISIBLE
            binding.mainContent.visibility = View.GONE
        } else {
            binding.includePip.layoutPip.visibility = View.GONE
            // Leaving picture-in-picture removes the track from the tile's view, so video is no
            // longer drawn into the hidden layout.
            binding.includePip.layoutPip.findViewById<CbRTCView>(R.id.rtc_view).setCbTrack(null)
            binding.mainContent.visibility = View.VISIBLE
        }
        isPipMode = isInPictureInPictureMode
    }

    /**
     * At the task root with both back stacks empty, back is handled here: with an exit banner
     * loaded it shows the exit dialog, otherwise it finishes. In every other case the current
     * fragment decides first, and the default back action runs only if the fragment returns false.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            val navFragment = supportFragmentManager.primaryNavigationFragment
            if (navFragment != null && navFragment.childFragmentManager.backStackEntryCount == 0 && supportFragmentManager.backStackEntryCount == 0) {
                if (adsComponent.getExitBanner() != null) {
                    EventBus.getDefault().post(AnalyticsEvent("backPressed", "dialog"))
                    if (tryShowExitDialog()) {
                        return
                    }
                } else {
                    EventBus.getDefault().post(AnalyticsEvent("backPressed", "exit"))
                    finishAfterTransition()
                }
                return
            }
        }
        // If no current fragment can be found, back does nothing at all.
        val fragment = getCurrentFragment() ?: return
        if (!fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Always shows the dialog and returns true. The only return value that matters to
     * onBackPressed is that true, which ends its handling.
     */
    private fun tryShowExitDialog(): Boolean {
        val mContext: Context = this
        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(MiddlewareR.string.want_to_exit_title)
        builder.setNegativeButton(MiddlewareR.string.cancel) { _, _ ->
            // do nothing
        }
        builder.setPositiveButton(MiddlewareR.string.exit) { _, _ ->
            finish() // exit
        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)
        val exitBanner = adsComponent.getExitBanner()
        if (exitBanner != null) {
            EventBus.getDefault().post(AnalyticsEvent("ads", "exitappbanner_show"))
            // An Android view can have only one parent, so the banner is detached from any earlier
            // dialog before it is set as this dialog's content.
            ViewUtils.removeParent(exitBanner)
            // For accounts that pass isMainlandChinaUser, the banner is wrapped in the frame from
            // AdsComponent.getAdsFrame. Other accounts get the bare banner view.
            if (SystemUtils.isMainlandChinaUser(mContext, authenticator.account)) {
                dialog.setView(AdsComponent.getAdsFrame(mContext, exitBanner))
            } else {
                dialog.setView(exitBanner)
            }
        } else {
            EventBus.getDefault().post(AnalyticsEvent("ads", "exitappbanner_not_show"))
        }
        dialog.show()
        return true
    }

    /**
     * Returns the first child fragment of the primary NavHostFragment, cast to TeamLinkFragment.
     * It returns null when there is no primary navigation fragment or it is not added yet.
     */
    fun getCurrentFragment(): TeamLinkFragment<*>? {
        val navHostFragment =
            supportFragmentManager.primaryNavigationFragment as NavHostFragment?
        if (navHostFragment != null && navHostFragment.isAdded) {
            val fragments = navHostFragment.childFragmentManager.fragments
            return fragments[0] as TeamLinkFragment<*>?
        }
        return null
    }

    /**
     * A call is handled only when both the meeting id and the caller id are non-empty. All seven
     * call extras are then reset so the same Intent cannot start the call screen again.
     */
    private fun maybeHandleCall(intent: Intent?, isCreate: Boolean = false) {
        val meetingId = intent?.getStringExtra(EXTRA_CALL_MEETING_ID)
        val conversationId = intent?.getStringExtra(EXTRA_CALL_CONVERSATION_ID)
        val callerId = intent?.getStringExtra(EXTRA_CALLER_ID)
        if (!meetingId.isNullOrEmpty() && !callerId.isNullOrEmpty()) {
            val meetingPwd = intent?.getStringExtra(EXTRA_CALL_MEETING_PASSWORD)
            val callerName = intent?.getStringExtra(EXTRA_CALLER_NAME)
            val callerAvatar = intent?.getStringExtra(EXTRA_CALLER_AVATAR)
            val isVideoCall = intent?.getBooleanExtra(EXTRA_CALL_IS_VIDEO, false) ?: false
            intent?.putExtra(EXTRA_CALL_CONVERSATION_ID, "")
            intent?.putExtra(EXTRA_CALL_MEETING_ID, "")
            intent?.putExtra(EXTRA_CALLER_ID, "")
            intent?.putExtra(EXTRA_CALL_MEETING_PASSWORD, "")
            intent?.putExtra(EXTRA_CALLER_NAME, "")
            intent?.putExtra(EXTRA_CALLER_AVATAR, "")
            intent?.putExtra(EXTRA_CALL_IS_VIDEO, false)
            if (isCreate) {
                handler.postDelayed({
                    goIncomingCall(meetingId, meetingPwd, callerId, callerName, callerAvatar, isVideoCall, conversationId)
                }, 500)
            } else {
                goIncomingCall(meetingId, meetingPwd, callerId, callerName, callerAvatar, isVideoCall, conversationId)
            }
        }
    }

    /**
     * Takes the call that notificationComponent kept, if any. Unlike the event handlers, it passes
     * the conversation id on, so a kept group call stays a group call.
     */
    private fun maybeHandleIncomingCall() {
        notificationComponent.getIncomingCall()?.let { call ->
            goIncomingCall(call.meetingId, call.meetingPwd, call.callerId, call.nickname, call.avatarUrl, call.isVideoCall, call.conversationId)
        }
    }

    /**
     * Requires authentication. When signed out, the message extras are left in the Intent and not
     * cleared.
     */
    private fun maybeHandleMessage(intent: Intent?) {
        if (!authenticator.isAuthenticated) {
            return
        }
        val fromId = intent?.getStringExtra(EXTRA_MESSAGE_FROM_ID)
        if (!fromId.isNullOrEmpty()) {
            intent?.putExtra(EXTRA_MESSAGE_FROM_ID, "")
            // The contact lookup runs on the disk executor and the navigation on the main thread.
            // If the contact is not in the database, nothing happens.
            appExecutors.diskIO()
                .execute {
                    val contact = databaseDelegate.dao.getContact(fromId)
                    if (contact != null) {
                        val bundle = Bundle()
                        bundle.putSerializable("EXTRA_CONTACT", contact)
                        appExecutors.mainThread()
                            .execute {
                                TeamLinkFragment.navigateSafely(
                                    findNavController(R.id.main_content),
                                    R.id.contact_chat,
                                    bundle,
                                    TeamLinkFragment.navigationOptions
                                )
                            }
                    }
                }
        }
        val conversationId = intent?.getStringExtra(EXTRA_MESSAGE_CONVERSATION_ID)
        // Handled separately from the sender extra, so an Intent with both can start two
        // navigations: first to the contact chat, then to the group chat.
        if (!conversationId.isNullOrEmpty()) {
            intent?.putExtra(EXTRA_MESSAGE_CONVERSATION_ID, "")
            appExecutors.diskIO()
                .execute {
                    val conversation = databaseDelegate.dao.getConversation(conversationId)
                    if (conversation != null) {
                        val bundle = Bundle()
                        bundle.putSerializable("EXTRA_CONVERSATION_ID", conversation.id)
                        appExecutors.mainThread()
                            .execute {
                                TeamLinkFragment.navigateSafely(
                                    findNavController(R.id.main_content),
                                    R.id.group_chat,
                                    bundle,
                                    TeamLinkFragment.navigationOptions
                                )
                            }
                    }
                }
        }
    }

    /**
     * Works only when fully signed in. The profile id is stored in a field because
     * showContactConfirm later sends the contact request for it.
     */
    private fun maybeHandleContact(intent: Intent?) {
        if (authenticator.authStatus != AuthStatus.LOGGED_IN) {
            return
        }
        val profileId = intent?.data?.getQueryParameter("profileId") ?: ""
        val userData = intent?.data?.getQueryParameter("userData") ?: ""
        if (profileId.isNotEmpty()) {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "OpenInvitationLink"))
            this.profileId = profileId
            val account = authenticator.account!!
            // Your own profile id triggers an alert. A different id with userData goes to
            // vm.addContact. A different id without userData is only stored.
            if (account.profileId == profileId) {
                showContactAlert(
                    getString(MiddlewareR.string.cantAddYourself)
                )
            } else if (userData.isNotEmpty()) {
                vm.addContact(profileId, userData)
            }
        }
    }

    /**
     * The three link fields are overwritten on every Intent, so an Intent without a roomId clears
     * the values from an earlier link.
     */
    private fun maybeEnterCheckUrl(intent: Intent?, isCreate: Boolean) {
        roomId = intent?.data?.getQueryParameter("roomId") ?: ""
        password = intent?.data?.getQueryParameter("password") ?: ""
        roleKey = intent?.data?.getQueryParameter("roleKey")

        // A room id is first resolved by the view model, and its answer comes back through
        // checkResult or error. Without one, navigation is decided right away.
        if (roomId != "") {
            vm.getMeetingInfo(roomId, isCreate)
        } else {
            maybeHandleMeetingCrossLaunch(null, isCreate)
        }
    }

    private fun maybeHandleAction(intent: Intent?) {
        CLog.d("$TAG maybeHandleAction")
        val action = intent?.data?.getQueryParameter("action")
        // Only the "referrals" action is handled. The referrer id from the u parameter (or "" if
        // it is missing) is sent with this install's id, and only while signed in.
        if (action == "referrals") {
            CLog.i("$TAG referrals")
            val referralId = intent?.data?.getQueryParameter("u")
            if (authenticator.authStatus == AuthStatus.LOGGED_IN) {
                vm.referralRelation(
                    ReferralRelationRequest(
                        referralId ?: "",
                        conferenceSharedPrefs.installId
                    )
                )
            } else {
                EventBus.getDefault().post(ToastEvent(R.string.pleaseLoginFirst))
            }
        }
    }

    /**
     * Installs the navigation graph that matches the sign-in state and passes the pending meeting
     * details to it as arguments.
     */
    private fun maybeHandleMeetingCrossLaunch(webinarRoomName: String?, isCreate: Boolean) {
        // A webinar room name together with a password that does not start with "zz" marks the
        // user as a webinar attendee. For example, name "w1" with password "zz9" gives false, and
        // with password "" it gives true.
        val isWebinarAttendees =
            webinarRoomName != null && password != null && !password!!.startsWith("zz")
        // Returns true to stop. On a new Intent (the ignore flag is false), it stops when a room
        // is given during an ongoing or waiting conference, after showing a leave-meeting toast,
        // and also when no room is given. With the flag set, as on creation, it never stops.
        val sameRoomCheck = fun(ignoreSameRoomCheck: Boolean, roomName: String): Boolean {
            if (!ignoreSameRoomCheck) {
                if (roomName.isNotEmpty() && isConferenceOngoingOrWaiting()) {
                    EventBus.getDefault().post(ToastEvent(MiddlewareR.string.tipLeaveMeeting))
                    return true
                }
                if (roomName.isEmpty()) {
                    return true
                }
            }
            return false
        }
        when (authenticator.authStatus) {
            AuthStatus.NONE -> {
                // Signed-out users always get the onboarding graph. With a Chinese locale and a
                // room id, they first see a please-login toast and the bundle stays empty.
                if (sameRoomCheck(isCreate, roomId)) {
                    return
                }
                val bundle = Bundle()
                if (SystemUtils.isChinese(this) && roomId.isNotEmpty()) {
                    EventBus.getDefault().post(ToastEvent(R.string.pleaseLoginFirst))
                } else {
                    // The unauthorized and account-limit flags are forwarded once and then removed
                    // from the Intent, so a later call does not forward them again.
                    if (intent?.getBooleanExtra(EXTRA_FROM_UNAUTHORIZED, false) == true) {
                        bundle.putBoolean(
                            EXTRA_FROM_UNAUTHORIZED,
                            true
                        )
                        intent?.removeExtra(EXTRA_FROM_UNAUTHORIZED)
                    }
                    if (intent?.getBooleanExtra(EXTRA_FROM_ACCOUNT_LIMIT, false) == true) {
                        bundle.putBoolean(
                            EXTRA_FROM_ACCOUNT_LIMIT,
                            true
                        )
                        intent?.removeExtra(EXTRA_FROM_ACCOUNT_LIMIT)
                    }
                    bundle.putString("EXTRA_MEETING_ID", roomId)
                    bundle.putString("EXTRA_MEETING_PWD", password)
                    bundle.putString("EXTRA_MEETING_ROLE_KEY", roleKey)
                    bundle.putBoolean("EXTRA_IS_WEBINAR_ATTENDEES", isWebinarAttendees)
                    if (webinarRoomName != null) {
                        bundle.putString("EXTRA_WEBINAR_ROOM_NAME", webinarRoomName)
                    }
                }
                ViewUtils.replacePrimaryNavigationFragment(
                    supportFragmentManager,
                    R.id.main_content,
                    R.navigation.nav_onboarding,
                    bundle
                )
            }
            // The profile-creation step ignores meeting links and the same-room check and always
            // opens the profile editor.
            AuthStatus.CREATE_PROFILE -> {
                val bundle = Bundle()
                bundle.putBoolean("EXTRA_FROM_AUTO", true)
                ViewUtils.replacePrimaryNavigationFragment(
                    supportFragmentManager,
                    R.id.main_content,
                    R.navigation.nav_profile_edit,
                    bundle
                )
            }
            AuthStatus.LOGGED_IN -> {
                if (sameRoomCheck(isCreate, roomId)) {
                    return
                }
                val bundle = Bundle()
                val navigationRes = R.navigation.nav_home_with_contact

                val account = authenticator.account
                // When the account must bind a phone number, has none, and the dev override is not
                // on, the meeting arguments are left out, so the home graph opens without joining
                // the linked meeting.
                val skipAuth =
                    account?.needBindPhoneNum == true && (account.phoneNum.isNullOrEmpty()) &&
                        (!devSharedPrefs.enabled || !devSharedPrefs.cnBindPhoneClose)
                if (!skipAuth) {
                    bundle.putString("EXTRA_MEETING_ID", roomId)
                    bundle.putString("EXTRA_MEETING_PWD", password)
                    bundle.putString("EXTRA_MEETING_ROLE_KEY", roleKey)
                    bundle.putBoolean("EXTRA_IS_WEBINAR_ATTENDEES", isWebinarAttendees)
                }
                ViewUtils.replacePrimaryNavigationFragment(
                    supportFragmentManager,
                    R.id.main_content,
                    navigationRes,
                    bundle
                )
            }
        }
    }

    /**
     * Reads a serialized DeviceEvent extra and returns when there is none. The extra is not
     * cleared afterwards.
     */
    private fun maybeHandleDeviceEvent(intent: Intent?, isCreate: Boolean = false) {
        val deviceEvent =
            intent?.getSerializableExtra(EXTRA_DEVICE_EVENT) as DeviceEvent? ?: return
        if (isCreate) {
            handler.postDelayed({
                goDeviceEvent(deviceEvent)
            }, 500)
        } else {
            goDeviceEvent(deviceEvent)
        }
    }

    /**
     * Handles a device request that notificationComponent kept while the activity was not showing.
     */
    private fun maybeHandleDeviceEvent() {
        notificationComponent.getDeviceEvent()?.let {
            goDeviceEvent(it)
        }
    }

    /**
     * Counts waiting-room, meeting-room and webinar-room states, as well as being on the
     * conference screen. This is wider than isConferenceOngoing, which checks only the meeting
     * room.
     */
    fun isConferenceOngoingOrWaiting(): Boolean {
        return conferenceComponent.waitingRoomState() != AbstractRoom.RoomState.NONE ||
            conferenceComponent.meetingRoomState() != AbstractRoom.RoomState.NONE ||
            conferenceComponent.webinarRoomState() != AbstractRoom.RoomState.NONE ||
            getCurrentFragment() is ConferenceFragment
    }

    private fun isConferenceOngoing(): Boolean {
        return conferenceComponent.meetingRoomState() != AbstractRoom.RoomState.NONE
    }

    /**
     * If group-call ids are still in the shared prefs when the activity starts, the view model is
     * asked to end that group call.
     */
    private fun checkGroupCall() {
        val meetingId = conferenceSharedPrefs.groupCallMeetingId
        val conversationId = conferenceSharedPrefs.groupCallConversationId
        if (!meetingId.isNullOrEmpty() && !conversationId.isNullOrEmpty()) {
            vm.endGroupCall(meetingId, conversationId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParticipantEvent(event: ParticipantEvent) {
        // The picture-in-picture tile is only updated during a meeting-room conference. A new last
        // speaker replaces it. When the shown participant leaves, a new one is picked. JOINED and
        // other LEFT events keep the tile on pipParticipant, and any other action re-renders the
        // same participant.
        if (isConferenceOngoing() && isPipMode && event.roomType == RoomType.MEETING) {
            val participant: Participant? = when (event.type) {
                ParticipantAction.LAST_SPEAKER_GRANTED -> event.participant
                ParticipantAction.JOINED -> {
                    if (pipParticipant != null && pipParticipant!!.local) {
                        getPipParticipant()
                    }
                    pipParticipant
                }
                ParticipantAction.LEFT -> {
                    if (event.participant.id == pipParticipant?.id) {
                        getPipParticipant()
                    } else {
                        pipParticipant
                    }
                }
                else -> pipParticipant
            }
            participant?.let {
                setPIP(it)
            }
        }

        // Keeps a high-water mark of attendance. For example, a stored maximum of 3 with 5 current
        // participants becomes 5, while a stored 6 stays 6.
        if (isConferenceOngoing() && event.type == ParticipantAction.JOINED) {
            conferenceComponent.maxParticipants =
                Math.max(conferenceComponent.maxParticipants, conferenceComponent.allParticipant.size)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionEvent(event: ConnectionEvent) {
        // While in picture-in-picture during a meeting, an ICE, network, reconnecting or
        // disconnected state starts HostActivity again. All other states are ignored.
        if (isPipMode && event.roomType == RoomType.MEETING) {
            when (event.connectionEventType) {
                ConnectionState.ICE_ERROR,
                ConnectionState.RECONNECTING,
                ConnectionState.DISCONNECTED,
                ConnectionState.NETWORK_ERROR -> {
                    startActivity(Intent(this, HostActivity::class.java))
                }
                else -> {}
            }
        }
    }

    /**
     * One-to-one calls pass no conversation id, so goIncomingCall treats them as non-group calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncomingCall(event: IncomingCallEvent) {
        goIncomingCall(
            event.meetingId,
            event.meetingPwd,
            event.callerId,
            event.nickname,
            event.avatarUrl,
            event.isVideoCall
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncomingGroupCall(event: GroupIncomingCallEvent) {
        goIncomingCall(
            event.meetingId,
            event.meetingPwd,
            event.callerId,
            event.nickname,
            event.avatarUrl,
            event.isVideoCall,
            event.conversationId
        )
    }

    // On the posting thread, so the lookup is queued on the disk executor before MessageHandler
    // queues the conversation's deletion.
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onRemoveFromGroup(event: RemoveFromGroupEvent) {
        appExecutors.diskIO()
            .execute {
                val conversation = databaseDelegate.dao.getConversation(event.conversationId)
                if (conversation != null) {
                    appExecutors.mainThread()
                        .execute {
                            AlertDialog.Builder(this)
                                .setCancelable(true)
                                .setMessage(
                                    getString(
                                        MiddlewareR.string.removedByAdminTips,
                                        event.groupName
                                    )
                                )
                                .setPositiveButton(
                                    MiddlewareR.string.ok
                                ) { dialog, _ ->
                                    dialog?.dismiss()
                                }.create()
                                .show()
                        }
                }
            }
    }

    /**
     * The breakout and webinar handlers below follow one pattern. Each event is turned into a
     * LiveData value on the current conference fragment's view model, and the event is dropped
     * when another screen is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomStarted(event: BreakoutRoomStartEvent) {
        CLog.i("$TAG.onBreakoutRoomStarted")
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.breakoutRoomStarted.value = true
        } else {
            CLog.i("$TAG.onBreakoutRoomStarted, not in AbstractConferenceFragment, ignored.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomMovedEvent(event: BreakoutRoomMovedEvent) {
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.breakoutRoomMoved.value = event
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomEndEvent(event: BreakoutRoomEndEvent) {
        CLog.i("$TAG.onBreakoutRoomEndEvent")
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.breakoutRoomEnd.value = event.delay
        } else {
            CLog.i("$TAG.onBreakoutRoomEndEvent, not in AbstractConferenceFragment, ignored.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomAskForHelpInviteEvent(event: BreakoutRoomAskForHelpInviteEvent) {
        CLog.i("HostActivity.onBreakoutRoomStarted")
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            // postValue is used here instead of value, so the fragment receives the update on a
            // later main-loop pass.
            fragment.vm.breakoutRoomAskForHelpInvite.postValue(event.userId)
        } else {
            CLog.i("HostActivity.onBreakoutRoomStarted, not in AbstractConferenceFragment, ignored.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomAutoCloseEvent(event: BreakoutRoomAutoCloseEvent) {
        CLog.i("HostActivity.onBreakoutRoomStarted")
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.breakoutRoomAutoClose.postValue(true)
        } else {
            CLog.i("HostActivity.onBreakoutRoomStarted, not in AbstractConferenceFragment, ignored.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarRoomMakeAttendeeEvent(event: MakeAttendeeEvent) {
        CLog.i("$TAG.onWebinarRoomMakeAttendeeEvent")
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.webinarRoomMakeAttendee.value = true
        } else {
            CLog.i("$TAG.onWebinarRoomMakeAttendeeEvent, not in AbstractConferenceFragment, ignored.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarRoomMakePanelistEvent(event: MakePanelistEvent) {
        CLog.i("$TAG.onWebinarRoomMakePanelistEvent")
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.webinarRoomMakePanelist.value = true
        } else {
            CLog.i("$TAG.onWebinarRoomMakePanelistEvent, not in AbstractConferenceFragment, ignored.")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttendeeRoomAllowAudioChangeEvent(event: AttendeeRoomAllowAudioChangeEvent) {
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment) {
            fragment.vm.attendeeRoomAllowAudioChange.value = true
        } else {
            CLog.i("$TAG.onAttendeeRoomAllowAudioChangeEvent, not in AbstractConferenceFragment, ignored.")
        }
    }

    /**
     * Sets backToConferenceFragment only for conference sub-screens and never for
     * ConferenceFragment itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarMqttConnectChange(event: WebinarMqttConnectEvent) {
        val fragment = getCurrentFragment()
        if (fragment is AbstractConferenceFragment && fragment !is ConferenceFragment) {
            fragment.vm.backToConferenceFragment.value = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: DeviceEvent) {
        CLog.i("$TAG.onDeviceEvent")
        // Request types open the device-event flow. The two cancel types only close a dialog
        // already showing. Any other type is ignored.
        when (event.eventType) {
            "share/camera",
            "share/screen",
            "transfer" -> {
                goDeviceEvent(event)
            }
            "share/cancel",
            "transfer/cancel" -> {
                deviceEventDialog?.dismiss()
            }
        }
    }

    /**
     * Handles an incoming call. During a conference it asks whether to leave for the new call;
     * otherwise it opens the incoming-call screen, unless a call or device screen is already
     * showing.
     */
    private fun goIncomingCall(
        meetingId: String?,
        meetingPwd: String?,
        callerId: String?,
        callerName: String?,
        callerAvatar: String?,
        isVideoCall: Boolean,
        conversationId: String? = null
    ) {
        // A group call is marked by a non-empty conversation id. The notification to cancel is
        // keyed by that id for a group call and by the meeting id otherwise, with "" when the
        // chosen key is null.
        val isGroupCall = !conversationId.isNullOrEmpty()
        notificationComponent.cancelIncomingCallNotification(
            if (isGroupCall) {
                conversationId
            } else {
                meetingId
            } ?: ""
        )
        if (isConferenceOngoingOrWaiting()) {
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getString(R.string.inviteMeetingTitle, callerName))
                .setMessage(MiddlewareR.string.leaveCurrentJoinNewOne)
                .setNegativeButton(
                    MiddlewareR.string.cancel
                ) { dialog, _ ->
                    if (!isGroupCall) {
                        vm.declineCall(callerId!!, meetingId!!)
                    }
                    dialog?.dismiss()
                }
                .setPositiveButton(
                    MiddlewareR.string.ok
                ) { dialog, _ ->
                    dialog?.dismiss()
                    // Leaving follows a set order: announce the meeting change, go to
                    // exit_conference, drop the keep-screen-on flag, then 500 ms later launch the
                    // new meeting with the inverse of isVideoCall.
                    EventBus.getDefault().post(ChangeMeetingEvent())
                    TeamLinkFragment.navigateSafely(findNavController(R.id.main_content), R.id.exit_conference)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    handler.postDelayed({
                        val navController = findNavController(R.id.main_content)
                        ViewUtils.launchConferenceByCallee(
                            navController,
                            meetingId!!,
                            meetingPwd,
                            !isVideoCall,
                            authenticator.account!!,
                            authenticator.accountData,
                            conferenceSharedPrefs.showPreviewBeforeMeeting
                        )
                    }, 500)
                }
                .create()
                .show()
        } else {
            // A second call or device request that arrives while one is already on screen is
            // logged and dropped. It is not queued.
            if (getCurrentFragment() is IncomingCallFragment) {
                CLog.w("$TAG Another incoming call is ongoing - IGNORED")
                return
            } else if (getCurrentFragment() is DeviceEventFragment) {
                CLog.w("$TAG Another device event is ongoing - IGNORED")
                return
            }
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_MEETING_ID", meetingId)
            bundle.putSerializable("EXTRA_CONVERSATION_ID", conversationId)
            bundle.putSerializable("EXTRA_MEETING_PASSWORD", meetingPwd)
            bundle.putSerializable("EXTRA_CALLER_AVATAR", callerAvatar)
            bundle.putSerializable("EXTRA_CALLER_ID", callerId)
            bundle.putSerializable("EXTRA_CALLER_NAME", callerName)
            bundle.putSerializable("EXTRA_VIDEO_CALL", isVideoCall)
            TeamLinkFragment.navigateSafely(
                findNavController(R.id.main_content),
                R.id.incoming_call,
                bundle
            )
        }
    }

    /**
     * Handles a device request. During a conference it shows an accept/decline dialog; otherwise
     * it opens the device-event screen, with the same rule of dropping a request while another
     * call or device screen is up.
     */
    private fun goDeviceEvent(event: DeviceEvent) {
        notificationComponent.cancelDeviceEventCallNotification(event.srcDeviceId)
        if (isConferenceOngoingOrWaiting()) {
            // The title depends on the event type, and transfer includes the room name. An unknown
            // type gets an empty title.
            val title = when (event.eventType) {
                "share/camera" -> {
                    getString(R.string.requestingToConnectYourCamera)
                }
                "share/screen" -> {
                    getString(R.string.requestingToConnectYourScreen)
                }
                "transfer" -> {
                    getString(R.string.transferToThisDevice, event.roomName)
                }
                else -> {
                    ""
                }
            }
            deviceEventDialog = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(MiddlewareR.string.leaveCurrentJoinNewOne)
                .setNegativeButton(
                    MiddlewareR.string.cancel
                ) { dialog, _ ->
                    val eventType = when (event.eventType) {
                        "share/camera" -> {
                            "share/reject"
                        }
                        "share/screen" -> {
                            "share/reject"
                        }
                        "transfer" -> {
                            "transfer/reject"
                        }
                        else -> {
                            ""
                        }
                    }
                    vm.deviceEventDispatch(
                        DeviceEventRequest(
                            event.srcDeviceId,
                            event.clientId,
                            eventType,
                            event.roomId,
                            event.roomName,
                            event.roomPassword
                        )
                    )
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "MultiDevice",
                            "DeclineDeviceRequest"
                        )
                    )
                    dialog?.dismiss()
                }
                .setOnCancelListener {
                    deviceEventDialog = null
                }
                .setPositiveButton(
                    MiddlewareR.string.ok
                ) { dialog, _ ->
                    dialog?.dismiss()
                    EventBus.getDefault().post(ChangeMeetingEvent())
                    TeamLinkFragment.navigateSafely(findNavController(R.id.main_content), R.id.exit_conference)
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    // Accepting answers with the matching accept type, after leaving the current
                    // conference in the same order as goIncomingCall.
                    val eventType = when (event.eventType) {
                        "share/camera" -> {
                            "share/accept"
                        }
                        "share/screen" -> {
                            "share/accept"
                        }
                        "transfer" -> {
                            "transfer/accept"
                        }
                        else -> {
                            ""
                        }
                    }
                    vm.deviceEventDispatch(
                        DeviceEventRequest(
                            event.srcDeviceId,
                            event.clientId,
                            eventType,
                            event.roomId,
                            event.roomName,
                            event.roomPassword
                        )
                    )
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "MultiDevice",
                            "AcceptDeviceRequest"
                        )
                    )
                    handler.postDelayed({
                        val navController = findNavController(R.id.main_content)
                        val deviceEventType = event.eventType
                        val clientId = event.clientId
                        val roomId = event.roomId
                        val roomPassword = event.roomPassword
                        val account = authenticator.account!!

                        val accountData = authenticator.accountData
                        // Worked cases: share/camera gives muteAudio true, hideVideo false,
                        // showPreview false, sharingScreen false. A transfer turns video off only
                        // under the start-video-muted policy and mutes audio only under the
                        // start-audio-muted policy.
                        val hideVideo =
                            accountData?.startVideoMutedPolicy == true && event.eventType == "transfer"
                        val muteAudio =
                            authenticator.accountData?.startAudioMutedPolicy == true || event.eventType == "share/camera" || event.eventType == "share/screen"
                        val showPreview =
                            conferenceSharedPrefs.showPreviewBeforeMeeting && event.eventType == "transfer"
                        val sharingScreen =
                            event.eventType == "share/screen"
                        ViewUtils.launchConferenceByDeviceEvent(
                            navController,
                            deviceEventType,
                            clientId,
                            roomId,
                            roomPassword,
                            account,
                            hideVideo,
                            muteAudio,
                            showPreview,
                            sharingScreen
                        )
                    }, 500)
                }.create().apply {
                    show()
                }
            // The timer captures this dialog rather than the field, so closing it after 30 s never
            // touches a newer dialog stored in deviceEventDialog by then.
            val shownDialog = deviceEventDialog
            handler.postDelayed({
                shownDialog?.dismiss()
            }, 30000)
        } else {
            if (getCurrentFragment() is IncomingCallFragment) {
                CLog.w("$TAG Another incoming call is ongoing - IGNORED")
                return
            } else if (getCurrentFragment() is DeviceEventFragment) {
                CLog.w("$TAG Another device event is ongoing - IGNORED")
                return
            }
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_DEVICE_EVENT, event)
            TeamLinkFragment.navigateSafely(
                findNavController(R.id.main_content),
                R.id.device_event,
                bundle
            )
        }
    }

    /**
     * Needs both an Oreo-or-later check and the system's picture-in-picture feature.
     */
    fun pictureInPictureModeAvailable(): Boolean {
        return (
            SystemUtils.hasOreo() &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            )
    }

    /**
     * Enters picture-in-picture with a square 1:1 tile only while a meeting-room conference is
     * running. isPipMode takes the system's answer, so a refused request leaves it false.
     */
    fun maybePictureInPictureMode() {
        super.onUserLeaveHint()
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            isConferenceOngoing()
        ) {
            isPipMode = enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(Rational(1, 1))
                    .build()
            )
        }
    }

    /**
     * Picks whom the tile shows: first the last speaker; if there is none, the other person in a
     * two-person meeting; otherwise yourself. For example, [local A, remote B] gives B, and with
     * three participants and no speaker it gives the local participant. It returns null for an
     * empty list.
     */
    private fun getPipParticipant(): Participant? {
        val list = conferenceComponent.inMeetingParticipants
        list.firstOrNull {
            it.lastSpeaker
        }?.let {
            return it
        }
        if (list.size == 2) {
            list.firstOrNull {
                !it.local
            }?.let {
                return it
            }
        } else {
            list.firstOrNull {
                it.local
            }?.let {
                return it
            }
        }
        return null
    }

    /**
     * Draws the tile for one participant and records them in pipParticipant, so later events can
     * tell whether the shown participant changed.
     */
    private fun setPIP(participant: Participant) {
        // A missing audio track counts as muted, so the muted icon shows.
        val isMuted = conferenceComponent.getTrackByParticipantIdAndMediaType(participant.id, MediaType.AUDIO)?.isMuted ?: true
        val ivAudioMuted = binding.includePip.layoutPip.findViewById<ImageView>(R.id.iv_audio_muted)
        if (isMuted) {
            ivAudioMuted.visibility = View.VISIBLE
        } else {
            ivAudioMuted.visibility = View.GONE
        }
        val tvName = binding.includePip.layoutPip.findViewById<TextView>(R.id.tv_name)
        tvName.text = participant.displayName
        val track = conferenceComponent.getTrackByParticipantIdAndMediaType(participant.id, MediaType.VIDEO)
        // A missing or muted video track shows the avatar, or the default avatar drawable when
        // there is no URL.
        val closed = track?.isMuted ?: true
        val ivAvatar = binding.includePip.layoutPip.findViewById<ImageView>(R.id.iv_avatar)
        val ivSharing = binding.includePip.layoutPip.findViewById<ImageView>(R.id.iv_sharing)
        val rtcView = binding.includePip.layoutPip.findViewById<CbRTCView>(R.id.rtc_view)
        if (closed) {
            ivAvatar.visibility = View.VISIBLE
            ivSharing.visibility = View.GONE
            rtcView.visibility = View.GONE
            val avatar = participant.avatarUrl
            if (!avatar.isNullOrEmpty()) {
                Glide.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.ic_avatar)
                    .into(ivAvatar)
            } else {
                ivAvatar.setImageResource(R.drawable.ic_avatar)
            }
        } else {
            // Your own screen share shows a sharing icon instead of the video, and the view's
            // track is cleared. Any other live video goes into the view, mirrored only for your
            // own camera when mirroring is on.
            if (track?.videoType == VideoType.DESKTOP && participant.local) {
                ivAvatar.visibility = View.GONE
                ivSharing.visibility = View.VISIBLE
                rtcView.visibility = View.GONE
                rtcView.setCbTrack(null)
            } else {
                ivAvatar.visibility = View.GONE
                ivSharing.visibility = View.GONE
                rtcView.visibility = View.VISIBLE
                rtcView.setCbTrack(track)
                if (participant.local && conferenceComponent.mirror) {
                    rtcView.setMirror(true)
                } else {
                    rtcView.setMirror(false)
                }
            }
        }
        val layoutWaterMark = binding.includePip.layoutPip.findViewById<LinearLayout>(R.id.layout_water_mark)
        // The watermark (display name and account username, centered across the tile's width) is
        // shown only when the watermark is on and the video is someone else's desktop share.
        if (conferenceComponent.waterMark && track != null && track.videoType == VideoType.DESKTOP && !participant.local) {
            val tvWaterMarkName = binding.includePip.layoutPip.findViewById<TextView>(R.id.tv_water_mark_name)
            val name = conferenceComponent.displayName
            ViewUtils.showTextCenter(
                tvWaterMarkName, name,
                20,
                binding.includePip.layoutPip.width,
            )
            val tv = binding.includePip.layoutPip.findViewById<TextView>(R.id.tv_water_mark_email)
            val email = authenticator.account?.username
            ViewUtils.showTextCenter(
                tv,
                email,
                20,
                binding.includePip.layoutPip.width
            )
            layoutWaterMark.visibility = View.VISIBLE
        } else {
            layoutWaterMark.visibility = View.GONE
        }
        pipParticipant = participant
    }

    private fun showContactAlert(content: String?) {
        AlertDialog.Builder(this)
            .setTitle(MiddlewareR.string.error)
            .setMessage(content)
            .setPositiveButton(
                MiddlewareR.string.ok
            ) { _, _ ->
                // do nothing
            }.create()
            .show()
    }

    /**
     * Does nothing without a stored profile id. After the request is sent the id is cleared, so a
     * later confirmation cannot send to it again.
     */
    private fun showContactConfirm(nickname: String?) {
        if (!profileId.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle(MiddlewareR.string.addContact)
                .setMessage(
                    getString(
                        MiddlewareR.string.addContactConfirm,
                        nickname
                    )
                )
                .setNegativeButton(MiddlewareR.string.cancel, null)
                .setPositiveButton(
                    MiddlewareR.string.ok
                ) { _, _ ->
                    vm.sendContactRequest(profileId!!)
                    profileId = null
                }.create()
                .show()
        }
    }

    private fun showSafetyWarningDialog() {
        val dialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_safety_warning, null)
        // The close control only dismisses the dialog. Since safetyWarningRead stays false, the
        // warning returns on the next onCreate.
        view.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }
        dialog.setView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.safetyWarningOK)) { _, _ ->
            vm.sharedPrefs.safetyWarningRead = true
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The dialog cannot be dismissed by back or outside touch. Yes stores the agreement, and No
     * closes the activity.
     */
    private fun showPrivacyAndTermsWaringDialog() {
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogTheme).create()
        val view =
            LayoutInflater.from(this).inflate(R.layout.layout_dialog_privacy_and_terms, null)
        val mdTexts = view.findViewById<TextView>(R.id.tv_terms)
        // LinkMovementMethod makes the links in the terms text tappable.
        mdTexts.movementMethod = LinkMovementMethod.getInstance()
        dialog.setView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getString(R.string.privacyAndTermsWarningYes)
        ) { _, _ ->
            vm.sharedPrefs.privacyAndTermsAgreed = true
            dialog.dismiss()
        }
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.privacyAndTermsWarningNo)
        ) { _, _ ->
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Uses Play in-app review when both the store and the services are present, and a plain rate
     * dialog otherwise. The time and the 1123 constant are recorded in every case, whatever the
     * user does.
     */
    fun showReview() {
        if (SystemUtils.hasGooglePlayStore(this) && SystemUtils.hasGoogleService(this)) {
            tryShowInAppReview()
        } else {
            tryShowReview()
        }
        conferenceSharedPrefs.lastReviewTime = System.currentTimeMillis()
        conferenceSharedPrefs.lastReviewVersion = 1123
    }

    private fun tryShowInAppReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        // If the review-flow request fails, it falls back to the rate dialog. When it succeeds,
        // the flow's completion is ignored.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { }
            } else {
                tryShowReview()
            }
        }
    }

    private fun tryShowReview() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setNegativeButton(
            MiddlewareR.string.noThanks
        ) { _, _ ->
            // do nothing
        }
        // Opens the store listing through a market: URI. The check skips the launch if the
        // activity is already finishing or destroyed by the time the button is pressed.
        builder.setPositiveButton(MiddlewareR.string.rateNow) { _, _ ->
            val uri = Uri.parse("market://details?id=app.velrania.teamlink")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            if (!isFinishing && !isDestroyed) {
                startActivity(goToMarket)
            }
        }
        builder.setTitle(MiddlewareR.string.rateUs)
        builder.setMessage(MiddlewareR.string.rateMsg)
        reviewDialog = builder.create()
        reviewDialog?.show()
    }

    /**
     * Requests POST_NOTIFICATIONS on Android 13 or above; if the user has denied it before,
     * points to the system settings instead.
     */
    private fun obtainNotificationPermission() {
        if (!SystemUtils.hasTiramisu()) {
            return
        }
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            CLog.d("$TAG has notification permission")
        } else {
            // If the user denied the permission before, the settings alert is shown and no request
            // is made. Only a first-time ask adds the permission to the request.
            if (SystemUtils.hasMarshmallow() &&
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                CLog.d("$TAG no notification permission")
                val title = getString(MiddlewareR.string.errorNotificationsPermissionTitle)
                val message = getString(MiddlewareR.string.errorNotificationsPermission)
                ViewUtils.openSettingsAlert(this, title, message, true)
            } else {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        if (permissions.isNotEmpty()) {
            registerForActivityResult.launch(permissions.toTypedArray())
        }
    }

    /**
     * Registered as a field initializer, which AndroidX requires to happen before the activity is
     * started. The result is only logged.
     */
    private val registerForActivityResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            for (permission in it) {
                when (permission.key) {
                    Manifest.permission.POST_NOTIFICATIONS -> {
                        CLog.i(TAG + " notification permission " + permission.value)
                    }
                }
            }
        }

    /**
     * Sets up the app's chosen locale for a context. It returns null for a null context and the
     * context unchanged when no app language is stored.
     */
    fun changeLanguage(context: Context?): Context? {
        if (context == null) {
            return null
        }
        // devSharedPrefs is assigned here from the incoming context. onResume and
        // maybeHandleMeetingCrossLaunch read it later.
        devSharedPrefs = DevSharedPrefs(SharedPrefs(context))
        val appLanguage = devSharedPrefs.appLanguage
        if (appLanguage == null) {
            return context
        }
        val resources = context.resources
        val configuration = resources.configuration
        // "zh_TW" becomes language zh with region TW, "auto" uses the device default, and any
        // other key is used as a bare language code, so "fr" gives Locale("fr").
        val locale: Locale = when (appLanguage.key) {
            "zh_TW" -> {
                Locale("zh", "TW")
            }
            "auto" -> {
                Locale.getDefault()
            }
            else -> {
                Locale(appLanguage.key)
            }
        }
        // This changes the configuration object belonging to the given context's resources. On
        // N_MR1 and later, a new context built from it is returned. On older versions the
        // resources are updated in place and the same context is returned.
        configuration.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            hasChangedLanguageByContext = true
            return context.createConfigurationContext(configuration)
        } else {
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return context
    }
}
