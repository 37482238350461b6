/*
 * Stores developer and app-level settings in a SharedPrefs instance, one key per property, with
 * every key name held in the companion object. Booleans and plain strings pass straight through
 * getBoolean/putBoolean and getString/putString with a fixed default. Server objects and the app
 * language are turned into JSON with one Gson instance and parsed back on read. Each getter reads
 * the store afresh, so nothing is cached here and a write is seen by the next read. Transcriber
 * language lists are kept under one key per language code, built at call time.
 */
package app.velrania.teamlink.middleware.persistence.sharedprefs

import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.model.Language
import app.velrania.teamlink.middleware.model.PwaServer
import app.velrania.teamlink.middleware.model.UserServer

import com.google.gson.Gson

/**
 * Share preferences of developer options
 *
 * @property sharedPrefs [SharedPrefs]
 */
class DevSharedPrefs(val sharedPrefs: SharedPrefs) {
    /**
     * Shared by accountServer, pwaServer, userServer and appLanguage for both toJson and fromJson.
     */
    private val gson = Gson()

    /**
     * Current used account server address.
     */
    var accountServer: AccountServer
        get() {
            // An empty or null string falls back to AccountServer.accountServerRelease; anything
            // else is parsed as AccountServer JSON.
            val accountServerStr = sharedPrefs.getString(PREF_ACCOUNT_SERVER_ENV, "")
            return if (accountServerStr.isNullOrEmpty())
                AccountServer.accountServerRelease
            else gson.fromJson(accountServerStr, AccountServer::class.java)
        }
        set(value) {
            // The whole object is written as JSON, so after the first write the getter parses the
            // stored text instead of using the fallback.
            sharedPrefs.putString(PREF_ACCOUNT_SERVER_ENV, gson.toJson(value))
        }

    /**
     * Current used PWA server address.
     */
    var pwaServer: PwaServer
        get() {
            // Same scheme as accountServer: an empty or null string gives PwaServer.serverRelease,
            // anything else is parsed as PwaServer JSON.
            val serverStr = sharedPrefs.getString(PREF_PWA_SERVER, "")
            return if (serverStr.isNullOrEmpty())
                PwaServer.serverRelease
            else gson.fromJson(serverStr, PwaServer::class.java)
        }
        set(value) {
            sharedPrefs.putString(PREF_PWA_SERVER, gson.toJson(value))
        }

    /**
     * Kept under its own key, apart from customConfServer, so turning this off leaves any saved
     * address in place.
     */
    var customConfServerEnabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_CUSTOM_CONFERENCE_SERVER, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_CUSTOM_CONFERENCE_SERVER, value)
        }

    /**
     * current used conference server address.
     */
    var customConfServer: String?
        get() = sharedPrefs.getString(PREF_CUSTOM_CONFERENCE_SERVER, "")
        set(value) {
            // The value is passed through unchanged, null included; the getter asks for an
            // empty-string default.
            sharedPrefs.putString(PREF_CUSTOM_CONFERENCE_SERVER, value)
        }

    /**
     * Default value is true.
     */
    var cbwsEnabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_CBWS, true)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_CBWS, value)
        }

    /**
     * The H264 and AV1 preferences are independent flags, both false by default, and nothing here
     * stops both from being true at once.
     */
    var preferH264Enabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_PREFERH264, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_PREFERH264, value)
        }

    var preferAv1Enabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_PREFERAV1, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_PREFERAV1, value)
        }

    var allowHwCodecEnabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_ALLOW_HW_CODEC, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_ALLOW_HW_CODEC, value)
        }

    var noFreeTime: Boolean
        get() = sharedPrefs.getBoolean(PREF_NO_FREE_TIME, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_NO_FREE_TIME, value)
        }

    /**
     * Used to determine whether open developer region option
     */
    var userRegionEnabled: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_USER_REGION, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_USER_REGION, value)
        }

    /**
     * Stored apart from userRegionEnabled and read with an empty-string default.
     */
    var userRegion: String?
        get() = sharedPrefs.getString(PREF_USER_REGION, "")
        set(value) {
            sharedPrefs.putString(PREF_USER_REGION, value)
        }

    /**
     * Reads as true only when PREF_DEV_OPTIONS_SALT holds exactly the constant below; any other
     * stored value, including the empty default, reads as false.
     */
    var enabled: Boolean
        get() {
            return sharedPrefs.getString(PREF_DEV_OPTIONS_SALT, "") == "7afe1be0649098d956ee379e332c34ed"
        }
        set(value) {
            // Assigning true writes that same constant and false writes an empty string, so the
            // next read of enabled returns what was last assigned.
            if (value) sharedPrefs.putString(
                PREF_DEV_OPTIONS_SALT,
                "7afe1be0649098d956ee379e332c34ed"
            )
            else {
                sharedPrefs.putString(PREF_DEV_OPTIONS_SALT, "")
            }
        }

    /**
     * Each language code has its own key, e.g. langCode "en" reads "TRANSCRIBER_LANG_LIST_en"; a
     * null from getString becomes an empty string, so callers always get a non-null String.
     */
    fun getTranscriberLangList(langCode: String): String {
        return sharedPrefs.getString("${TRANSCRIBER_LANG_LIST}_$langCode", "") ?: ""
    }

    /**
     * Writes under the same per-code key the getter reads, so a list saved for one code is not
     * seen under another.
     */
    fun setTranscriberLangList(langCode: String, value: String) {
        sharedPrefs.putString("${TRANSCRIBER_LANG_LIST}_$langCode", value)
    }

    var autoUpdateEnable: Boolean
        get() = sharedPrefs.getBoolean(PREF_ENABLE_AUTO_UPDATE, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_AUTO_UPDATE, value)
        }

    var autoUpdateURL: String?
        get() = sharedPrefs.getString(PREF_AUTO_UPDATE_URL, "")
        set(value) {
            sharedPrefs.putString(PREF_AUTO_UPDATE_URL, value)
        }

    var userServer: UserServer
        get() {
            // Empty or null falls back to UserServer.userServerRelease, the same scheme as the
            // other server properties.
            val userServerStr = sharedPrefs.getString(PREF_USER_SERVER_ENV, "")
            return if (userServerStr.isNullOrEmpty())
                UserServer.userServerRelease
            else gson.fromJson(userServerStr, UserServer::class.java)
        }
        set(value) {
            sharedPrefs.putString(PREF_USER_SERVER_ENV, gson.toJson(value))
        }

    var appLanguage: Language?
        @JvmName("appLanguage") get() {
            // Unlike the server properties there is no default object: an empty or null string
            // yields null, so callers must handle null.
            val languageString = sharedPrefs.getString(APP_LANGUAGE, "")
            return if (languageString.isNullOrEmpty())
                null
            else gson.fromJson(languageString, Language::class.java)
        }
        set(value) {
            // Gson writes a null value as the text "null", which is not empty, so the getter
            // parses it with fromJson and gets null back.
            sharedPrefs.putString(APP_LANGUAGE, gson.toJson(value))
        }

    /**
     * Also read as getAppLanguage(); the property getter's JVM name is moved so both forms exist.
     */
    fun getAppLanguage(): Language? = appLanguage

    var cnBindPhoneClose: Boolean
        get() = sharedPrefs.getBoolean(PREF_CN_BIND_PHONE_CLOSE, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_CN_BIND_PHONE_CLOSE, value)
        }

    var openReview: Boolean
        get() = sharedPrefs.getBoolean(PREF_OPEN_REVIEW, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_OPEN_REVIEW, value)
        }

    var reviewCloseDuration: Boolean
        get() = sharedPrefs.getBoolean(PREF_REVIEW_CLOSE_DURATION, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_REVIEW_CLOSE_DURATION, value)
        }

    var reviewCloseVersion: Boolean
        get() = sharedPrefs.getBoolean(PREF_REVIEW_CLOSE_VERSION, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_REVIEW_CLOSE_VERSION, value)
        }

    var reviewCloseLastTime: Boolean
        get() = sharedPrefs.getBoolean(PREF_REVIEW_CLOSE_LAST_TIME, false)
        set(value) {
            sharedPrefs.putBoolean(PREF_REVIEW_CLOSE_LAST_TIME, value)
        }

    /**
     * One of two flags here, with cbwsEnabled, whose default is true, so it reads true until false
     * is written.
     */
    var showFreeUserFriendlyNotice: Boolean
        get() = sharedPrefs.getBoolean(PREF_SHOW_FREE_USER_FRIENDLY_NOTICE, true)
        set(value) {
            sharedPrefs.putBoolean(PREF_SHOW_FREE_USER_FRIENDLY_NOTICE, value)
        }

    /**
     * Each stored key equals its constant's text, so changing a value here leaves data under the
     * old key unread.
     */
    companion object {
        private const val PREF_DEV_OPTIONS_SALT = "PREF_DEV_OPTIONS_SALT"
        private const val PREF_ACCOUNT_SERVER_ENV = "PREF_ACCOUNT_SERVER_ENV"
        private const val PREF_CUSTOM_CONFERENCE_SERVER = "PREF_CUSTOM_CONFERENCE_SERVER"
        private const val PREF_ENABLE_CUSTOM_CONFERENCE_SERVER =
            "PREF_ENABLE_CUSTOM_CONFERENCE_SERVER"
        private const val PREF_ENABLE_CBWS = "PREF_ENABLE_CBWS"
        private const val PREF_ENABLE_PREFERH264 = "PREF_ENABLE_PREFERH264"
        private const val PREF_ENABLE_PREFERAV1 = "PREF_ENABLE_PREFERAV1"
        private const val PREF_ENABLE_ALLOW_HW_CODEC = "PREF_ENABLE_ALLOW_HW_CODEC"
        private const val PREF_NO_FREE_TIME = "PREF_NO_FREE_TIME"
        private const val PREF_ENABLE_AUTO_UPDATE = "PREF_ENABLE_AUTO_UPDATE"
        private const val PREF_AUTO_UPDATE_URL = "PREF_AUTO_UPDATE_URL"
        private const val PREF_ENABLE_USER_REGION = "PREF_ENABLE_USER_REGION"
        private const val PREF_USER_REGION = "PREF_USER_REGION"
        private const val PREF_USER_SERVER_ENV = "PREF_USER_SERVER_ENV"
        private const val PREF_PWA_SERVER = "PREF_PWA_SERVER"
        private const val TRANSCRIBER_LANG_LIST = "TRANSCRIBER_LANG_LIST"
        private const val APP_LANGUAGE = "APP_LANGUAGE"
        private const val PREF_CN_BIND_PHONE_CLOSE = "PREF_CN_BIND_PHONE_CLOSE"
        private const val PREF_OPEN_REVIEW = "PREF_OPEN_REVIEW"
        private const val PREF_REVIEW_CLOSE_DURATION = "PREF_REVIEW_CLOSE_DURATION"
        private const val PREF_REVIEW_CLOSE_VERSION = "PREF_REVIEW_CLOSE_VERSION"
        private const val PREF_REVIEW_CLOSE_LAST_TIME = "PREF_REVIEW_CLOSE_LAST_TIME"
        private const val PREF_SHOW_FREE_USER_FRIENDLY_NOTICE = "PREF_SHOW_FREE_USER_FRIENDLY_NOTICE"
    }
}
