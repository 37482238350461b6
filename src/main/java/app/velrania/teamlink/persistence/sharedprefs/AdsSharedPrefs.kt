/*
 * Exposes four ad-related settings as properties that read and write SharedPrefs directly, with no
 * caching, so each get sees the latest stored value. Booleans default to true and timestamps to 0
 * when unset. init records the current time as firstInTime only while it is still 0, so calling it
 * on every launch keeps the first value.
 */
package app.velrania.teamlink.persistence.sharedprefs

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

class AdsSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {

    companion object {
        private const val PREF_SHOW_FRIENDLY_NOTICE  = "PREF_SHOW_FRIENDLY_NOTICE"
        private const val PREF_FIRST_IN_TIME         = "PREF_FIRST_IN_TIME"
        private const val PREF_OPEN_ADS_LAST_TIME    = "PREF_OPEN_ADS_LAST_TIME"
        /**
         * Stored values are found by this exact string, so changing it loses what was saved
         * before.
         */
        private const val PREP_PERSONALIZED_ADS      = "PREP_PERSONALIZED_ADS"
    }


    var showFriendlyNotice: Boolean
        get() = sharedPrefs.getBoolean(PREF_SHOW_FRIENDLY_NOTICE, true)
        set(value) = sharedPrefs.putBoolean(PREF_SHOW_FRIENDLY_NOTICE, value)

    var firstInTime: Long
        get() = sharedPrefs.getLong(PREF_FIRST_IN_TIME, 0)
        set(value) = sharedPrefs.putLong(PREF_FIRST_IN_TIME, value)

    var openAdsLastTime: Long
        get() = sharedPrefs.getLong(PREF_OPEN_ADS_LAST_TIME, 0)
        set(value) = sharedPrefs.putLong(PREF_OPEN_ADS_LAST_TIME, value)

    var personalizedAds: Boolean
        get() = sharedPrefs.getBoolean(PREP_PERSONALIZED_ADS, true)
        set(value) = sharedPrefs.putBoolean(PREP_PERSONALIZED_ADS, value)

    fun init() {
        val firstTs = firstInTime
        if (firstTs == 0L) {
            firstInTime = System.currentTimeMillis()
        }
    }
}
