/*
 * Collects stateless helpers used across the app: Android API-level checks, Google Play
 * availability probes, locale and device-name lookups, date formatting, and intents that open
 * links, the app's settings page or its store listing. The mutable FLAVOR field is the only shared
 * state. isConsumer and isBusiness read it, and jumpToStore consults them when the store intent
 * cannot be resolved. Meeting share text is built in layers: shareInfo calls shareLink for the URL
 * and dialInInfo for the optional phone section, then joins them with blank lines.
 */
package app.velrania.teamlink.middleware.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object SystemUtils {

    val FLAVOR_CONSUMER = "consumer"
    val FLAVOR_TV = "tv"

    /**
     * Defaults to the consumer flavor and can be reassigned. isConsumer and isBusiness compare it
     * against string literals, so whatever value is assigned here decides both results.
     */
    var FLAVOR = FLAVOR_CONSUMER

    /**
     * Each has* check compares the running SDK level with a fixed version code, so it returns true
     * on that release and on every later one.
     */
    fun hasMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun hasNougat(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    fun hasNougatMR1(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
    }

    fun hasOreo(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun has10(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun hasTiramisu(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun hasUpsideDownCake(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    /**
     * Only ConnectionResult.SUCCESS counts, so states such as a missing, outdated or disabled Play
     * services install all return false.
     */
    fun hasGoogleService(context: Context): Boolean {
        val api = GoogleApiAvailability.getInstance()
        val result = api.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }

    /**
     * Probes for the store package by asking PackageManager for its info; any exception, including
     * the not-found case, is treated as not installed.
     */
    fun hasGooglePlayStore(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns a language tag such as en-US or zh-Hant-TW, which TranscriptUtils.getLocalLanguage
     * later normalises.
     */
    fun getLanguage(context: Context): String =
        getLocale(context).toLanguageTag()

    /**
     * Needs both language zh and country CN, so zh-TW or a bare zh locale returns false.
     */
    fun isChinese(context: Context): Boolean {
        val locale = getLocale(context)
        return locale.language == "zh" && locale.country == "CN"
    }

    /**
     * On API 24 and later the first entry of the configuration's locale list is used, otherwise
     * the single legacy locale; the !! turns a null result into a NullPointerException instead of
     * a null Locale.
     */
    private fun getLocale(context: Context) =
        (if (hasNougat()) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        })!!

    /**
     * A null account means a visitor, so the device locale decides; otherwise registerCountry is
     * compared ignoring case, so CN and cn both match.
     */
    fun isMainlandChinaUser(context: Context, account: Account?): Boolean {
        return if (account == null) {
            // visitor, use system config
            isChinese(context)
        } else {
            // logged in
            account.registerCountry.equals("cn", true)
        }
    }

    /**
     * Tries the Bluetooth name from secure settings first, then on API 25 and later the global
     * device name. Null or empty values fall through to the next source, and any exception from
     * the lookups also ends in the unknown fallback.
     */
    fun getDeviceName(context: Context): String {
        try {
            var deviceName = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
            if (!deviceName.isNullOrEmpty()) {
                return deviceName
            }
            if (hasNougatMR1()) {
                deviceName = Settings.Global.getString(context.contentResolver, "device_name")
                if (!deviceName.isNullOrEmpty()) {
                    return deviceName
                }
            }
        } catch (ignore: Exception) {

        }
        return "unknown"
    }

    /**
     * Each call returns a new formatter, so callers never share one SimpleDateFormat instance. The
     * pattern writes a literal Z, so the zone is set to UTC to match it; for example, 0L formats
     * as 1970-01-01T00:00:00.000Z.
     */
    fun buildIso8601Format(): DateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * A null time yields an empty string; otherwise the epoch milliseconds are formatted with the
     * given pattern in the default locale and time zone.
     */
    fun timeFormat(time: Long?, pattern: String): String {
        return if (time != null) {
            SimpleDateFormat(pattern).format(Date(time))
        } else {
            ""
        }
    }

    /**
     * Hands the parsed URI to whichever activity handles ACTION_VIEW; a failure to start is
     * logged, not thrown.
     */
    fun openLink(context: Context, link: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(link)
        startActivitySafe(context, intent)
    }

    /**
     * Catches every exception from startActivity, such as ActivityNotFoundException, and logs it
     * through CLog.e so callers never see it.
     */
    private fun startActivitySafe(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    /**
     * Opens the system app-details screen for this package. NEW_TASK lets it start from a
     * non-activity context, and any exception is swallowed without logging.
     */
    fun openSettings(context: Context) {
        try {
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    fun isConsumer(): Boolean {
        return FLAVOR == "consumer"
    }

    fun isBusiness(): Boolean {
        return FLAVOR == "business"
    }

    /**
     * A null or empty host falls back to the default host. With a password, the link gains a p
     * query parameter holding StringUtils.md5 of it: host h, id 123 and password x give h/123?p=
     * followed by that hash. Without a password the result is just h/123.
     */
    fun shareLink(meetingId: String, password: String?, host: String? = null): String {
        val shareHost = if (host.isNullOrEmpty()) "https://m.conference.example" else host
        var link = "$shareHost/$meetingId"
        if (!password.isNullOrEmpty()) {
            val md5Secret = StringUtils.md5(password)
            link += "?p=$md5Secret"
        }
        return link
    }

    /**
     * Builds the share text in order: the meeting link label and URL, a blank line, the room id
     * line, and the password line only when one is set. The dial-in block follows after a blank
     * line whenever dialInInfo returns text.
     */
    fun shareInfo(context: Context, meetingId: String, password: String?, host: String? = null,
                  isEnterPrisePlan: Boolean, dialInNumbers: String?, sipPin: String?): String {
        var shareInfo = "${context.getString(R.string.meetingLink)}:\n" +
                shareLink(meetingId, password, host) +
                "\n\n"
        shareInfo += context.getString(R.string.roomId)
        shareInfo += ": $meetingId\n"
        if (!password.isNullOrEmpty()) {
            shareInfo += context.getString(R.string.passwordPrompt)
            shareInfo += ": $password"
        }
        val dialInInfo = dialInInfo(context, meetingId, isEnterPrisePlan, dialInNumbers, sipPin)
        if (dialInInfo.isNotEmpty()) {
            shareInfo += "\n\n"
            shareInfo += dialInInfo
        }
        return shareInfo
    }

    /**
     * Returns empty text unless the plan is enterprise and dialInNumbers parses to a non-empty
     * JSON object mapping a key to a list of numbers. Each number is written followed by its key.
     */
    fun dialInInfo(context: Context, meetingId: String, isEnterPrisePlan: Boolean, dialInNumbers: String?, sipPin: String?): String {
        var dialInInfo = ""
        if (isEnterPrisePlan && !dialInNumbers.isNullOrEmpty()) {
            val result = Gson().fromJson<Map<String, List<String>>>(dialInNumbers, object : TypeToken<HashMap<String, List<String>>>() {}.type)
            if (!result.isNullOrEmpty()) {
                dialInInfo += context.getString(R.string.dialInNumber) + ":"
                // The flag starts true only for a map with at most one entry and stays true only
                // while each list seen has exactly one number. For example, {US:[111]} keeps 111
                // US on the label line, while {US:[111,222]} puts each number on its own indented
                // line.
                var hasSingleCallInNumberOnly = result.size <= 1
                result.forEach { (key, value) ->
                    if (hasSingleCallInNumberOnly && value.size == 1) {
                        hasSingleCallInNumberOnly = true
                    } else {
                        hasSingleCallInNumberOnly = false
                    }
                    if (!value.isNullOrEmpty()) {
                        value.forEach {
                            dialInInfo += if (hasSingleCallInNumberOnly) {
                                " $it $key"
                            } else {
                                "\n  $it $key"
                            }
                        }
                    }
                }
                // After the numbers come the room id line and, if sipPin is non-empty, a pass code
                // line, each ending with a newline.
                dialInInfo += "\n"
                // generate room id
                dialInInfo += context.getString(R.string.roomId)
                dialInInfo += ": $meetingId\n"
                // generate pass code
                if (!sipPin.isNullOrEmpty()) {
                    dialInInfo += context.getString(R.string.passCode)
                    dialInInfo += ": $sipPin\n"
                }
            }
        }
        return dialInInfo
    }

    /**
     * Opens the store's market URI for this package with flags that keep it out of history and in
     * its own task. If no activity handles that URI, the download page opens for the consumer and
     * business flavors only.
     */
    fun jumpToStore(context: Context) {
        val uri = Uri.parse("market://details?id=${context.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CLog.i("Error: Could not launch app Store")
            // if Play Store is not installed
            if (isConsumer() || isBusiness()) {
                openLink(context, "https://www.conference.example/dl.html")
            }
        }
    }
}
