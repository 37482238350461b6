/*
 * Loads Firebase Remote Config, pushes its values into video sizes, ads, conference prefs and
 * referral flags, registers this device's push tokens with the account service, and forwards
 * analytics events to Firebase Analytics. Defaults and fetch interval are set at construction, and
 * each foreground return fetches, activates, then applies the values. Token registration runs at
 * construction and again whenever auth status moves into LOGGED_IN. start() must run before any
 * logEvent call, because it creates the analytics instance and subscribes this component to
 * EventBus analytics events; stop() ends that subscription.
 */
package app.velrania.teamlink.firebase

import android.app.Activity
import android.content.Context

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.PushToken
import app.velrania.teamlink.middleware.api.request.RegisterDeviceTokenRequest
import app.velrania.teamlink.middleware.api.request.TokenConfig
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.model.VideoSize
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.CbRTCView
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.ViewUtils

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirebaseComponent(
    private val context: Context,
    private val authenticator: Authenticator,
    private val apiHandler: ApiHandler,
    private val apiDelegate: ApiDelegate,
    private val conferenceSharedPrefs: ConferenceSharedPrefs,
    private val sharedPrefs: SharedPrefs

) : Component() {
    /**
     * Remote Config only hands out values that were activated; until a fetch succeeds, getters
     * return the defaults set in init.
     */
    private val remoteConfig = Firebase.remoteConfig
    /**
     * Cached so onAuthenticationChanged can compare old and new status; it must be declared before
     * init, which reads it through maybeRegisterDeviceToken.
     */
    private var authStatus = authenticator.authStatus

    /**
     * Set only in start(); calling logEvent before start() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: FirebaseAnalytics

    init {
        val configSettings = remoteConfigSettings {
            // The minimum fetch interval is 5 seconds in debug builds and 900 seconds (15 * 60)
            // otherwise. Within that window, fetchAndActivate reuses cached values instead of
            // contacting the server.
            minimumFetchIntervalInSeconds = if (ViewUtils.DEBUG) 5 else 15 * 60
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Defaults cover every key applyValues reads, plus ad, P2P and screen-capture keys that
        // other code can read through the public getters.
        val defaults = hashMapOf<String, Any>()
        defaults["adsIdOpen"] = "ADS_ID_OPEN_PLACEHOLDER"
        defaults["adsIdInter"] = "ADS_ID_INTER_PLACEHOLDER"
        defaults["adsIdExit"] = "ADS_ID_EXIT_PLACEHOLDER"
        defaults["adsIdExitCall"] = "ADS_ID_EXIT_CALL_PLACEHOLDER"
        defaults["show_ads2"] = 2
        defaults["conf_ads"] = 1
        defaults["open_ads_cooldown"] = 60
        defaults["ads_free_time"] = 1
        defaults["exit_banner"] = false
        defaults["exit_conf_banner"] = false
        defaults["openapp_ads"] = true
        defaults["afterConfAdsType"] = 0
        defaults["enableP2p"] = true

        defaults["videoSizeLarge"] = VideoSize.LARGE.string
        defaults["videoSizeMiddle"] = VideoSize.MIDDLE.string
        defaults["videoSizeSmall"] = VideoSize.SMALL.string
        defaults["videoSizePreview"] = VideoSize.PREVIEW.string

        defaults["videoSizeLargeBusiness"] = VideoSize.LARGE_BUSINESS.string
        defaults["videoSizeMiddleBusiness"] = VideoSize.MIDDLE_BUSINESS.string
        defaults["videoSizeHDLarge"] = VideoSize.LARGE_ENTERPRISE.string
        defaults["videoSizeHDMiddle"] = VideoSize.MIDDLE_ENTERPRISE.string
        defaults["videoSizeHDSmall"] = VideoSize.SMALL_ENTERPRISE.string

        defaults["g1_res"] = VideoSize.LGV_LARGE.string
        defaults["g2_res"] = VideoSize.LGV_MIDDLE.string
        defaults["g3_res"] = VideoSize.LGV_SMALL.string
        defaults["g4_res"] = VideoSize.LGV_EX_SMALL.string

        defaults["g1_res_hd"] = VideoSize.LGV_HD_LARGE.string
        defaults["g2_res_hd"] = VideoSize.LGV_HD_MIDDLE.string
        defaults["g3_res_hd"] = VideoSize.LGV_HD_SMALL.string
        defaults["g4_res_hd"] = VideoSize.LGV_HD_EX_SMALL.string

        defaults["screenVideoWidth"] = 720
        defaults["screenVideoHeight"] = 1280
        defaults["screenVideoFps"] = 10

        defaults["surface_init_once"] = false

        defaults["wait_before_remove_ms"] = 15000
        defaults["wait_before_add_track_ms"] = 2000

        defaults["stats_min_plan"] = 2
        defaults["stats_interval_sec"] = 60

        defaults["enable_referral_notice"] = true
        defaults["enable_referral"] = true

        defaults["prefer_av1"] = false

        defaults["meeting_reports"] = false

        // Applied asynchronously, so a getter called at once may still see Remote Config's static
        // defaults: empty string, false or 0.
        remoteConfig.setDefaultsAsync(defaults)
        maybeRegisterDeviceToken()
    }

    /**
     * Each return to the foreground triggers a fresh fetch, limited by the minimum fetch interval.
     */
    override fun appBroughtToForeground(currentActivity: Activity) {
        onStartFromHome(currentActivity)
    }

    override fun onAuthenticationChanged() {
        val oldStatus = authStatus
        authStatus = authenticator.authStatus
        // Registration happens only on the transition into LOGGED_IN. For example, LOGGED_OUT to
        // LOGGED_IN registers, while LOGGED_IN to LOGGED_IN does nothing, so repeated auth
        // callbacks don't re-register.
        if (oldStatus != AuthStatus.LOGGED_IN && authStatus == AuthStatus.LOGGED_IN) {
            maybeRegisterDeviceToken()
        }
    }

    override fun start() {
        super.start()
        analytics = Firebase.analytics
        // While registered, onAnalyticsEvent receives every posted AnalyticsEvent; stop()
        // unregisters.
        EventBus.getDefault().register(this)
    }

    override fun stop() {
        super.stop()
        EventBus.getDefault().unregister(this)
    }

    private fun onStartFromHome(activity: Activity?) {
        if (activity == null) return
        // The listener is bound to the activity, so the Tasks API drops it if that activity stops
        // before the fetch completes, and applyValues then doesn't run for that fetch.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    CLog.i("Firebase Config params success, updated: $updated")
                } else {
                    CLog.i("Firebase Config Fetch failed")
                }
                // Runs on failure too, so the defaults or previously activated values are still
                // pushed out.
                applyValues()
            }
    }

    /**
     * Copies activated values into shared static state and preferences, overwriting whatever an
     * earlier call stored.
     */
    private fun applyValues() {
        VideoSize.LARGE.update(getString("videoSizeLarge"))
        VideoSize.MIDDLE.update(getString("videoSizeMiddle"))
        VideoSize.SMALL.update(getString("videoSizeSmall"))
        VideoSize.PREVIEW.update(getString("videoSizePreview"))

        VideoSize.LARGE_BUSINESS.update(getString("videoSizeLargeBusiness"))
        VideoSize.MIDDLE_BUSINESS.update(getString("videoSizeMiddleBusiness"))
        VideoSize.LARGE_ENTERPRISE.update(getString("videoSizeHDLarge"))
        VideoSize.MIDDLE_ENTERPRISE.update(getString("videoSizeHDMiddle"))
        VideoSize.SMALL_ENTERPRISE.update(getString("videoSizeHDSmall"))

        VideoSize.LGV_LARGE.update(getString("g1_res"))
        VideoSize.LGV_MIDDLE.update(getString("g2_res"))
        VideoSize.LGV_SMALL.update(getString("g3_res"))
        VideoSize.LGV_EX_SMALL.update(getString("g4_res"))

        VideoSize.LGV_HD_LARGE.update(getString("g1_res_hd"))
        VideoSize.LGV_HD_MIDDLE.update(getString("g2_res_hd"))
        VideoSize.LGV_HD_SMALL.update(getString("g3_res_hd"))
        VideoSize.LGV_HD_EX_SMALL.update(getString("g4_res_hd"))

        CbRTCView.SURFACE_INIT = getBoolean("surface_init_once")

        // Hands this component over, giving that code access to the getters and the just-activated
        // ad values.
        AdsComponent.updateIds(this)

        // Remote longs are read as whole numbers, so the defaults of 15000 and 2000 arrive as
        // millisecond counts.
        conferenceSharedPrefs.waitBeforeRemoveMs = getLong("wait_before_remove_ms")
        conferenceSharedPrefs.waitBeforeAddTrackMs = getLong("wait_before_add_track_ms")

        conferenceSharedPrefs.statsMinPlan = getLong("stats_min_plan")
        conferenceSharedPrefs.statsIntervalSec = getLong("stats_interval_sec")

        sharedPrefs.setEnableReferral(getBoolean("enable_referral"))
        sharedPrefs.setEnableReferralNotice(getBoolean("enable_referral_notice"))
        sharedPrefs.setEnablePreferAv1(getBoolean("prefer_av1"))
        conferenceSharedPrefs.enableMeetingReports = getBoolean("meeting_reports")
    }

    /**
     * These getters return activated values, or the defaults from init when nothing has been
     * activated.
     */
    fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    fun getBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    fun getLong(key: String): Long {
        return remoteConfig.getLong(key)
    }

    /**
     * Registration stops early in three cases: the user is not logged in, contacts are disabled
     * for the account, or FCM messaging is not used. Only after all three checks pass is the FCM
     * token requested.
     */
    private fun maybeRegisterDeviceToken() {
        if (authStatus != AuthStatus.LOGGED_IN) {
            CLog.i("maybeRegisterDeviceToken: Registration token when not logged in - ignored")
            return
        }
        if (!ContactUtils.shouldEnableContact(context, authenticator.account)) {
            CLog.i("maybeRegisterDeviceToken: Registration token when contact is not enable - ignored")
            return
        }
        if (!ContactUtils.useFcmMessage(context, authenticator.account)) {
            return
        }
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (authStatus != AuthStatus.LOGGED_IN) {
                    CLog.i("maybeRegisterDeviceToken: Registration token but already logout")
                    return@addOnCompleteListener
                }
                // If token retrieval fails, the request still goes out, but it lists only the
                // "tt_mqtt" entry built from the account's topic.
                if (!task.isSuccessful) {
                    CLog.e("maybeRegisterDeviceToken: Fetching FCM registration token failed: " + task.exception)
                    // Without an FCM token, still register the MQTT topic
                    val request = RegisterDeviceTokenRequest(
                        TokenConfig(),
                        arrayListOf(PushToken("tt_mqtt", ContactUtils.getTopic(authenticator))),
                        SystemUtils.getDeviceName(context)
                    )
                    apiHandler.handle(apiDelegate.getAccountService()
                        .registerDeviceTokenNew(request), object : ApiHandler.SuccessCallback<ResponseBody> {
                        override fun onSuccess(data: ResponseBody) {
                            CLog.i("maybeRegisterDeviceToken: Register MQTT Token success")
                        }
                    }, object : ApiHandler.ErrorCallback {
                        override fun onError(error: ErrorResponse) {
                            CLog.w("maybeRegisterDeviceToken: Register MQTT Token failed: ${error.code}, ${error.message}")
                        }
                    })

                    return@addOnCompleteListener
                }
                val token = task.result
                CLog.i("maybeRegisterDeviceToken: Fetching FCM registration token success: $token")
                // On success, two tokens are sent in one request: the FCM token, using PushToken's
                // other defaults, and the "tt_mqtt" topic entry.
                val request = RegisterDeviceTokenRequest(
                    TokenConfig(),
                    arrayListOf(
                        PushToken(token = token),
                        PushToken("tt_mqtt", ContactUtils.getTopic(authenticator))
                    ),
                    SystemUtils.getDeviceName(context)
                )
                apiHandler.handle(apiDelegate.getAccountService()
                    .registerDeviceTokenNew(request), object : ApiHandler.SuccessCallback<ResponseBody> {
                    override fun onSuccess(data: ResponseBody) {
                        CLog.i("maybeRegisterDeviceToken: Register FCM and MQTT token success")
                    }
                }, object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.w("maybeRegisterDeviceToken: Register FCM and MQTT Token failed: ${error.code}, ${error.message}")
                    }
                })
            }
    }

    /**
     * Because of ThreadMode.MAIN, EventBus delivers this on the main thread whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnalyticsEvent(event: AnalyticsEvent) {
        logEvent(event.category, event.action, event.label, event.warning, event.value, event.experiment)
    }

    fun logEvent(category: String, action: String, label: String = "", warning: Boolean = false,
                 value: String = "", experiment: String = "") {
        // Debug builds add "_d" to the action, keeping debug traffic separate from release data.
        val newAction = maybeAddPostfix(action)
        // The event name is the lowercased category plus "_a". In debug, category "Call" with
        // action "Join" becomes event "call_a" with action "Join_d".
        val newCategory = "${category}_a".lowercase()

        val builder = ParametersBuilder()
        // Empty strings leave a parameter out entirely rather than sending it blank.
        if (newAction.isNotEmpty()) {
            builder.param("action", newAction)
        }
        if (label.isNotEmpty()) {
            // Labels over 90 characters are cut to their first 90; shorter labels pass unchanged.
            val truncatedLabel = if (label.length > 90) label.substring(0, 90) else label
            builder.param("label", truncatedLabel)
        }
        if (value.isNotEmpty()) {
            builder.param("value", value)
        }
        if (experiment.isNotEmpty()) {
            builder.param("experiment", experiment)
        }
        analytics.logEvent(newCategory, builder.bundle)

        // The log line uses the original category, not the lowercased event name sent to Firebase.
        val message = "GAEvent: $category $newAction $label $value $experiment"
        if (warning) {
            CLog.w(message)
        } else {
            CLog.i(message)
        }
    }

    /**
     * Returns the value unchanged in release builds.
     */
    fun maybeAddPostfix(value: String): String {
        return if (ViewUtils.DEBUG) "${value}_d" else value
    }

    fun pageView(page: String) {
    }
}
