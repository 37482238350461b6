/*
 * Keeps at most one loaded interstitial ad, starting a load when the holder is created, after each
 * dismissal and after each show attempt with nothing ready. fetchAd skips loading while an ad is
 * held, and its load callbacks either store the new ad or clear the slot. showAdIfAvailable
 * attaches a full-screen callback before showing, so a dismissal clears the ad and starts the next
 * load. Each step posts an "ads" AnalyticsEvent on the default EventBus to record load and show
 * outcomes.
 */
package app.velrania.teamlink.ads

import android.app.Activity
import android.content.Context
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.greenrobot.eventbus.EventBus

class InterHolder(
    val app: Context,
    val adsComponent: AdsComponent,
    val adsSharedPrefs: AdsSharedPrefs
) {

    /**
     * Null means no ad is ready; set in onAdLoaded, cleared on load failure or on dismissal.
     */
    private var interAd: InterstitialAd? = null
    private val TAG = "InterAds=>"
    val sharedPrefs = SharedPrefs(app)

    /**
     * Loading starts at construction, so adsComponent must already be able to build a request.
     */
    init {
        fetchAd()
    }

    private fun fetchAd() {
        if (isAdAvailable()) {
            EventBus.getDefault().post(
                AnalyticsEvent(
                    "ads",
                    "after_load_already_available"
                )
            )
            return
        }
        CLog.i("$TAG fetchAd")
        // Throws NullPointerException if buildAdRequest returns null.
        val adRequest = adsComponent.buildAdRequest()!!

        // Asynchronous: the result arrives later through one of the two callbacks below.
        InterstitialAd.load(
            app,
            AdsComponent.INTER_ID,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    CLog.e("$TAG onAdFailedToLoad  $adError")
                    interAd = null
                    // The event name carries the SDK error code, e.g. code 3 gives
                    // "after_load_error_3".
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            "ads",
                            "after_load_error_" + adError.code
                        )
                    )
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    CLog.i("$TAG onAdLoaded")
                    interAd = interstitialAd
                    EventBus.getDefault().post(AnalyticsEvent("ads", "after_loaded"))
                }
            })
        // Posted right after the request is issued, before either callback, so it marks the
        // request rather than its result.
        EventBus.getDefault().post(AnalyticsEvent("ads", "after_load"))
    }

    fun showAdIfAvailable(activity: Activity) {
        if (isAdAvailable()) {
            // Attached before show so that the show, failure and dismissal callbacks all reach
            // this object.
            interAd!!.fullScreenContentCallback = object: FullScreenContentCallback(){

                override fun onAdDismissedFullScreenContent() {
                    CLog.i("$TAG onAdDismissedFullScreenContent")
                    // Must be cleared before fetchAd, otherwise isAdAvailable would still be true
                    // and the new load would be skipped.
                    interAd = null
                    fetchAd()
                    EventBus.getDefault().post(AnalyticsEvent("ads", "after_show_dismissed"))

                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    CLog.e("$TAG onAdFailedToShowFullScreenContent $adError")
                    EventBus.getDefault().post(AnalyticsEvent("ads", "after_show_failed"))
                }

                override fun onAdShowedFullScreenContent() {
                    CLog.i("$TAG onAdShowedFullScreenContent")
                    EventBus.getDefault().post(AnalyticsEvent("ads", "after_showed"))
                }

            }
            interAd!!.show(activity)
            // Posted once show is called; the actual display is reported separately as
            // "after_showed".
            EventBus.getDefault().post(AnalyticsEvent("ads", "after_show"))
        } else {
            CLog.e("$TAG Not showing ads")
            // Nothing is shown on this call; the load only prepares an ad for a later call.
            fetchAd()
            EventBus.getDefault().post(AnalyticsEvent("ads", "after_show_not_available"))
        }
    }

    private fun isAdAvailable() : Boolean {
        return interAd != null
    }
}
