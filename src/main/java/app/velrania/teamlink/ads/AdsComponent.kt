package app.velrania.teamlink.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import app.velrania.teamlink.firebase.FirebaseComponent
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceServiceEvent
import app.velrania.teamlink.middleware.eventbus.event.JumpToOtherAppEvent
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentForm

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Decides when the free plan sees ads: the exit banner on leaving the app, the banner in a call,
 * an interstitial after a meeting and an app-open ad on returning to the app. Paid plans, the
 * first days after install (remote `ads_free_time`), a running meeting and a return from an app
 * TeamLink opened itself see none. Ad unit ids come from Remote Config through [updateIds].
 */
class AdsComponent(
    private val context: Context,
    private val authenticator: Authenticator,
    private val adsSharedPrefs: AdsSharedPrefs,
    private val devSharedPrefs: DevSharedPrefs,
    private val firebaseComponent: FirebaseComponent
) : Component() {

    companion object {
        /**
         * When true, consent is asked and banners load only once the home screen asks, not at
         * launch.
         */
        const val LATE_INIT_ADS = false

        var OPEN_ID = ""
        var INTER_ID = ""
        var EXIT_ID = ""
        var EXIT_CALL_ID = ""

        private const val DAY_MS = 24 * 60 * 60 * 1000L

        fun updateIds(firebaseComponent: FirebaseComponent) {
            OPEN_ID = firebaseComponent.getString("adsIdOpen")
            INTER_ID = firebaseComponent.getString("adsIdInter")
            EXIT_ID = firebaseComponent.getString("adsIdExit")
            EXIT_CALL_ID = firebaseComponent.getString("adsIdExitCall")
        }

        /**
         * Pangle banners (mainland China) carry no frame of their own, so the dialog gets one
         * around the banner.
         */
        fun getAdsFrame(context: Context, banner: View): View {
            return FrameLayout(context).apply { addView(banner) }
        }
    }

    private var consentManager: GoogleMobileAdsConsentManager? = null
    private var interHolder: InterHolder? = null
    private var exitBanner: View? = null
    private var inConference = false
    private var jumpedToOtherApp = false

    override fun start() {
        super.start()
        adsSharedPrefs.init()
        EventBus.getDefault().register(this)
        if (SystemUtils.isMainlandChinaUser(context, authenticator.account)) {
            TTAdsHelper.initialize(context)
        }
    }

    override fun stop() {
        super.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the free plan sees ads, and only after the ads-free days that follow the first launch.
     */
    private fun adsAllowed(): Boolean {
        if (!PlanUtils.isFreePlan(authenticator.account?.planCode)) return false
        val freeDays = firebaseComponent.getLong("ads_free_time")
        return System.currentTimeMillis() - adsSharedPrefs.firstInTime >= freeDays * DAY_MS
    }

    /**
     * Null when no ad may be requested, so callers load nothing.
     */
    fun buildAdRequest(): AdRequest? {
        if (!adsAllowed()) return null
        if (consentManager?.canRequestAds == false) return null
        return AdRequest.Builder().build()
    }

    /**
     * Gathers consent, then loads the exit banner once ads may be requested.
     */
    fun checkUMP(activity: Activity) {
        val manager = GoogleMobileAdsConsentManager(activity)
        consentManager = manager
        manager.gatherConsent { error ->
            if (error != null) {
                CLog.w("Ads: consent gathering failed ${error.errorCode}: ${error.message}")
            }
            if (manager.canRequestAds) {
                initExitBanner(activity)
            }
        }
    }

    fun isPrivacyOptionsRequired(): Boolean {
        return consentManager?.isPrivacyOptionsRequired ?: false
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        listener: ConsentForm.OnConsentFormDismissedListener
    ) {
        val manager = consentManager ?: GoogleMobileAdsConsentManager(activity).also { consentManager = it }
        manager.showPrivacyOptionsForm(activity, listener)
    }

    /**
     * The banner is kept only once it has loaded, so [getExitBanner] stays null until then.
     */
    fun initExitBanner(context: Context) {
        if (exitBanner != null || !firebaseComponent.getBoolean("exit_banner")) return
        val request = buildAdRequest() ?: return
        val adView = AdView(context)
        adView.adUnitId = EXIT_ID
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, 300))
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                exitBanner = adView
                EventBus.getDefault().post(AnalyticsEvent("ads", "exitappbanner_loaded"))
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                CLog.w("Ads: exit banner failed to load: $error")
                EventBus.getDefault().post(AnalyticsEvent("ads", "exitappbanner_load_error_" + error.code))
            }
        }
        adView.loadAd(request)
    }

    fun getExitBanner(): View? {
        return if (adsAllowed()) exitBanner else null
    }

    /**
     * The call banner follows the plan of the meeting's creator: a paid creator's meeting shows
     * none, even to free participants.
     */
    fun shouldShowCallBanner(creatorPlanCode: String?): Boolean {
        return firebaseComponent.getLong("conf_ads") > 0 &&
                PlanUtils.isFreePlan(creatorPlanCode) && adsAllowed()
    }

    /**
     * Shows an interstitial after a meeting; the holder starts loading the first one when built.
     */
    fun tryShowAdsAfter(activity: Activity) {
        if (buildAdRequest() == null) {
            EventBus.getDefault().post(AnalyticsEvent("ads", "after_not_allowed"))
            return
        }
        val holder = interHolder ?: InterHolder(context.applicationContext, this, adsSharedPrefs)
            .also { interHolder = it }
        holder.showAdIfAvailable(activity)
    }

    /**
     * Called just before TeamLink opens another app (share sheet, calendar, browser), so the
     * return to TeamLink is not taken for a fresh start.
     */
    fun jumpToOtherApp() {
        jumpedToOtherApp = true
    }

    override fun appBroughtToForeground(currentActivity: Activity) {
        val jumped = jumpedToOtherApp
        jumpedToOtherApp = false
        if (jumped || inConference) return
        if (!firebaseComponent.getBoolean("openapp_ads")) return
        val cooldownMs = firebaseComponent.getLong("open_ads_cooldown") * 1000
        if (System.currentTimeMillis() - adsSharedPrefs.openAdsLastTime < cooldownMs) return
        val request = buildAdRequest() ?: return
        AppOpenAd.load(context, OPEN_ID, request, object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        adsSharedPrefs.openAdsLastTime = System.currentTimeMillis()
                    }
                }
                ad.show(currentActivity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                CLog.w("Ads: open ad failed to load: $loadAdError")
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceServiceEvent(event: ConferenceServiceEvent) {
        inConference = event.isStart
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJumpToOtherAppEvent(event: JumpToOtherAppEvent) {
        jumpToOtherApp()
    }
}
