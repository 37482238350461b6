/*
 * Persists conference settings in a key-value store and works out server URLs, codec flags and the
 * region to use. Most getters check devSharedPrefs.enabled first. When it is on, the developer
 * store's value wins; otherwise a built-in default or a stored user value is used. Every property
 * reads or writes sharedPrefs on each access, so nothing is cached here. userRegion combines
 * several sources in a fixed order, and octoProbability and clearUserConfig depend on that order.
 */
package app.velrania.teamlink.middleware.persistence.sharedprefs

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.util.StringUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * sharedPrefs holds user-level values, devSharedPrefs supplies developer overrides, and
 * authenticator provides per-account conference overrides that are read only by userRegion.
 */
class ConferenceSharedPrefs(private val sharedPrefs: SharedPrefs, private val authenticator: Authenticator, val devSharedPrefs: DevSharedPrefs) {

    companion object {
        /**
         * The only key that is not private, so code outside this class can refer to the stored
         * account server entry.
         */
        const val PREF_USER_ACCOUNT_SERVER = "PREF_USER_ACCOUNT_SERVER"

        private const val PREF_INSTALL_ID = "PREF_INSTALL_ID"
        private const val PREF_ENABLE_HD_VIDEO = "PREF_ENABLE_HD_VIDEO"
        private const val PREF_OCTO_CHECK_TIME = "PREF_OCTO_CHECK_TIME"
        private const val PREF_OCTO_CHECK_REGION = "PREF_OCTO_CHECK_REGION"
        private const val PREF_ENTER_ENTRY_REGION = "PREF_ENTER_ENTRY_REGION"
        private const val PREF_SHOW_PREVIEW_BEFORE_MEETING = "PREF_SHOW_PREVIEW_BEFORE_MEETING"
        private const val PREF_VIRTUAL_BACKGROUND = "PREF_VIRTUAL_BACKGROUND"
        private const val PREF_VIRTUAL_BACKGROUND_LIST = "PREF_VIRTUAL_BACKGROUND_LIST"
        private const val PREP_SAFETY_WARNING_BEFORE_SHARING_READ = "PREP_SAFETY_WARNING_BEFORE_SHARING_READ"
        private const val PREF_DIAL_IN_NUMBERS = "PREF_DIAL_IN_NUMBERS"
        private const val PREF_SPOTLIGHT_ONLY = "PREF_SPOTLIGHT_ONLY"
        private const val LAST_REVIEW_TIME = "LAST_REVIEW_TIME"
        private const val LAST_REVIEW_VERSION = "LAST_REVIEW_VERSION"
        private const val PREF_WAIT_BEFORE_REMOVE_MS = "PREF_WAIT_BEFORE_REMOVE_MS"
        private const val PREF_WAIT_BEFORE_ADD_TRACK_MS = "PREF_WAIT_BEFORE_ADD_TRACK_MS"

        private const val GROUP_CALL_CONVERSATION_ID = "GROUP_CALL_CONVERSATION_ID"
        private const val GROUP_CALL_MEETING_ID = "GROUP_CALL_MEETING_ID"

        private const val PREF_MEETING_REPORTS = "PREF_MEETING_REPORTS"
        private const val PREF_STATS_MIN_PLAN = "STATS_MIN_PLAN"
        private const val PREF_STATS_INTERVAL_SEC = "STATS_INTERVAL_SEC"
    }

    val installId: String
        get() {
            // A missing or empty entry is treated as no id yet, so the first read creates the id
            // and later reads return the stored one.
            var id = sharedPrefs.getString(PREF_INSTALL_ID, "")
            if (id.isNullOrEmpty()) {
                // The id is 32 random characters plus the two-character suffix, 34 characters in
                // all.
                id = StringUtils.randomString(32) + "-a"
                sharedPrefs.putString(PREF_INSTALL_ID, id)
            }

            return id
        }

    /**
     * Priority is the developer URL, then a URL built from userAccountServer, then the default.
     * For example, a stored hostname myhost gains port 443 and the application path, while
     * myhost:8443 keeps its own port.
     */
    val accountServer: String
        get() {
            val default = "https://api.vendor.example/application/v1/"
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.accountServer.url
            } else {
                userAccountServer.let {
                    return if (it.isNotEmpty()) {
                        createAccountServerUrl(it)
                    } else {
                        default
                    }
                }
            }
        }

    val userServer: String
        get() {
            val default = "https://user.vendor.example/"
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.userServer.url
            }
            return default
        }

    val pwaServer: String
        get() {
            val default = "https://pwa.vendor.example/"
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.pwaServer.url
            }
            return default
        }

    /**
     * Returns false whenever developer mode is on, because accountServer then ignores the user
     * value even if one is stored.
     */
    val usingUserAccountServer: Boolean
        get() {
            if (devSharedPrefs.enabled) {
                return false
            }
            return userAccountServer.isNotEmpty()
        }

    var userAccountServer: String
        get() {
            // getString may return null, so the elvis operator makes a missing entry read as an
            // empty string.
            return sharedPrefs.getString(PREF_USER_ACCOUNT_SERVER, "") ?: ""
        }
        set(value) {
            sharedPrefs.putString(PREF_USER_ACCOUNT_SERVER, value)
        }

    /**
     * Outside developer mode this flag is always true. The H264 and hardware codec flags below are
     * always false, and AV1 comes from the user store.
     */
    val cbwsEnabled: Boolean
        get() {
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.cbwsEnabled
            }
            return true
        }

    val preferH264Enabled: Boolean
        get() {
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.preferH264Enabled
            }
            return false
        }

    val preferAv1Enabled: Boolean
        get() {
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.preferAv1Enabled
            }
            return sharedPrefs.getEnablePreferAv1()
        }

    val allowHwCodecEnabled: Boolean
        get() {
            if (devSharedPrefs.enabled) {
                return devSharedPrefs.allowHwCodecEnabled
            }
            return false
        }

    var enableHDVideo: Boolean
        get() {
            return sharedPrefs.getBoolean(PREF_ENABLE_HD_VIDEO, false)
        }
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_HD_VIDEO, value)
        }

    /**
     * Sources are checked in order: the developer region (only when both developer flags are on
     * and it is not blank), then a non-blank retry region, then the account overrides. If the
     * account overrides carry no probability, the last stored check region is used.
     */
    val userRegion: String
        get() {
            if (devSharedPrefs.enabled && devSharedPrefs.userRegionEnabled) {
                val region = devSharedPrefs.userRegion
                if (!region.isNullOrBlank()) {
                    return region
                }
            }

            if (enterRetryRegion.isNotBlank()) {
                return enterRetryRegion
            }

            val confOptionsOverrides = authenticator.accountData?.confOptionsOverrides
            val probability = confOptionsOverrides?.testing?.oct?.probability

            // A null probability covers missing account data or missing overrides. If the
            // probability is 0 or below, the result is an empty string even when octoCheckRegion
            // is stored. If it is 0.5, the result is the deployment region, or an empty string
            // when there is none.
            return if (probability == null) {
                octoCheckRegion
            } else {
                if (probability > 0) {
                    confOptionsOverrides?.deploymentInfo?.userRegion ?: ""
                } else {
                    ""
                }
            }
        }

    /**
     * The whole userRegion chain is recomputed on every read, so this value changes as soon as any
     * of its sources changes.
     */
    val octoProbability: Boolean
        get() {
            return (!userRegion.isBlank())
        }

    /**
     * Defaults to 0, and clearUserConfig resets it to 0.
     */
    var octoCheckTime: Long
        get() {
            return sharedPrefs.getLong(PREF_OCTO_CHECK_TIME, 0L)
        }
        set(value) {
            sharedPrefs.putLong(PREF_OCTO_CHECK_TIME, value)
        }

    var octoCheckRegion: String
        get() {
            return sharedPrefs.getString(PREF_OCTO_CHECK_REGION, "") ?: ""
        }
        set(value) {
            sharedPrefs.putString(PREF_OCTO_CHECK_REGION, value)
        }

    /**
     * A non-blank value here takes priority over the account overrides in userRegion, and
     * clearUserConfig does not reset it.
     */
    var enterRetryRegion: String
        get() {
            return sharedPrefs.getString(PREF_ENTER_ENTRY_REGION, "") ?: ""
        }
        set(value) {
            sharedPrefs.putString(PREF_ENTER_ENTRY_REGION, value)
        }

    var showPreviewBeforeMeeting: Boolean
        get() {
            return sharedPrefs.getBoolean(PREF_SHOW_PREVIEW_BEFORE_MEETING, true)
        }
        set(value) {
            sharedPrefs.putBoolean(PREF_SHOW_PREVIEW_BEFORE_MEETING, value)
        }

    /**
     * The custom server is used only when both developer flags are on. If that stored value is
     * null, the elvis operator falls back to default as well.
     */
    fun getWebSocketUrl(default: String): String {
        return if (devSharedPrefs.enabled && devSharedPrefs.customConfServerEnabled) {
            devSharedPrefs.customConfServer
        } else {
            default
        } ?: default
    }

    /**
     * Uses the same condition as getWebSocketUrl, so callers can tell whether the returned URL is
     * the custom one.
     */
    fun isCustomServerEnabled(): Boolean {
        return devSharedPrefs.enabled && devSharedPrefs.customConfServerEnabled
    }

    /**
     * Any colon counts as an explicit port, so only hostnames without a colon get port 443 added.
     */
    fun createAccountServerUrl(hostname: String): String {
        return if (hostname.contains(":")) {
            "https://$hostname/application/v1/"
        } else {
            "https://$hostname:443/application/v1/"
        }
    }

    /**
     * Uses the same port rule as createAccountServerUrl but ignores developer mode. It returns an
     * empty string when no user account server is stored.
     */
    fun accountServerShareLink(): String {
        return if (userAccountServer.isEmpty()) {
            ""
        } else {
            if (userAccountServer.contains(":")) {
                "https://${userAccountServer}/web/redirect"
            } else {
                "https://${userAccountServer}:443/web/redirect"
            }
        }
    }

    /**
     * Clears only the cached check region and time. userAccountServer and enterRetryRegion keep
     * their values.
     */
    fun clearUserConfig() {
        octoCheckRegion = ""
        octoCheckTime = 0L
    }

    var virtualBackground: Int
        get() {
            return sharedPrefs.getInt(PREF_VIRTUAL_BACKGROUND, 0)
        }
        set(value) {
            sharedPrefs.putInt(PREF_VIRTUAL_BACKGROUND, value)
        }

    /**
     * Stored as a JSON array of strings, and a missing or blank entry reads as a new empty list.
     * Each read deserialises a fresh list, so changes to the returned list are saved only when the
     * list is assigned back.
     */
    var virtualBackgroundList: ArrayList<String>
        get() {
            val listStr = sharedPrefs.getString(PREF_VIRTUAL_BACKGROUND_LIST, "")

            return if (listStr.isNullOrBlank()) {
                arrayListOf()
            } else {
                Gson().fromJson(listStr, object : TypeToken<ArrayList<String>>() {}.type)
            }
        }
        set(value) {
            sharedPrefs.putString(PREF_VIRTUAL_BACKGROUND_LIST, Gson().toJson(value))
        }

    var safetyWarningBeforeSharingRead: Boolean
        get() {
            return sharedPrefs.getBoolean(PREP_SAFETY_WARNING_BEFORE_SHARING_READ, false)
        }
        set(value) {
            sharedPrefs.putBoolean(PREP_SAFETY_WARNING_BEFORE_SHARING_READ, value)
        }

    /**
     * The default is an empty string, so callers see an empty string rather than null when nothing
     * is stored.
     */
    var dialInNumbers: String?
        get() {
            return sharedPrefs.getString(PREF_DIAL_IN_NUMBERS, "")
        }
        set(value) {
            sharedPrefs.putString(PREF_DIAL_IN_NUMBERS, value)
        }

    var spotlightOnly: Boolean
        get() {
            return sharedPrefs.getBoolean(PREF_SPOTLIGHT_ONLY, false)
        }
        set(enable) {
            sharedPrefs.putBoolean(PREF_SPOTLIGHT_ONLY, enable)
        }

    var lastReviewTime: Long
        get() {
            return sharedPrefs.getLong(LAST_REVIEW_TIME, 0L)
        }
        set(time) {
            sharedPrefs.putLong(LAST_REVIEW_TIME, time)
        }

    var lastReviewVersion: Int
        get() = sharedPrefs.getInt(LAST_REVIEW_VERSION, 0)
        set(version) {
            sharedPrefs.putInt(LAST_REVIEW_VERSION, version)
        }

    var groupCallConversationId: String?
        get() = sharedPrefs.getString(GROUP_CALL_CONVERSATION_ID, "")
        set(value) {
            sharedPrefs.putString(GROUP_CALL_CONVERSATION_ID, value)
        }

    var groupCallMeetingId: String?
        get() = sharedPrefs.getString(GROUP_CALL_MEETING_ID, "")
        set(value) {
            sharedPrefs.putString(GROUP_CALL_MEETING_ID, value)
        }

    /**
     * Always false outside developer mode. The three getters below read developer values without
     * checking the enabled flag.
     */
    fun getReviewEnable(): Boolean {
        return if (devSharedPrefs.enabled) {
            devSharedPrefs.openReview
        } else {
            false
        }
    }

    fun getReviewCloseDuration(): Boolean {
        return devSharedPrefs.reviewCloseDuration
    }

    fun getReviewCloseVersion(): Boolean {
        return devSharedPrefs.reviewCloseVersion
    }

    fun getReviewCloseLastTime(): Boolean {
        return devSharedPrefs.reviewCloseLastTime
    }

    /**
     * Defaults to 15,000 ms, or 15 seconds, until a value is written.
     */
    var waitBeforeRemoveMs: Long
        get() = sharedPrefs.getLong(PREF_WAIT_BEFORE_REMOVE_MS, 15_000L)
        set(value) = sharedPrefs.putLong(PREF_WAIT_BEFORE_REMOVE_MS, value)

    /**
     * Defaults to 2,000 ms.
     */
    var waitBeforeAddTrackMs: Long
        get() = sharedPrefs.getLong(PREF_WAIT_BEFORE_ADD_TRACK_MS, 2_000L)
        set(value) = sharedPrefs.putLong(PREF_WAIT_BEFORE_ADD_TRACK_MS, value)

    /**
     * Defaults to 2 when nothing is stored.
     */
    var statsMinPlan: Long
        get() = sharedPrefs.getLong(PREF_STATS_MIN_PLAN, 2L)
        set(value) = sharedPrefs.putLong(PREF_STATS_MIN_PLAN, value)

    /**
     * Defaults to 60 seconds.
     */
    var statsIntervalSec: Long
        get() = sharedPrefs.getLong(PREF_STATS_INTERVAL_SEC, 60)
        set(value) = sharedPrefs.putLong(PREF_STATS_INTERVAL_SEC, value)

    /**
     * Off unless it has been explicitly enabled.
     */
    var enableMeetingReports: Boolean
        get() = sharedPrefs.getBoolean(PREF_MEETING_REPORTS, false)
        set(value) = sharedPrefs.putBoolean(PREF_MEETING_REPORTS, value)
}
