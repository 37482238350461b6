/*
 * Stateless helpers that query the device (Play Services, installed packages, locale, device
 * name), open links and settings screens, and build meeting share text. shareInfo puts together
 * the link from shareLink, the room and password lines, and the block from dialInInfo, which
 * parses dial-in numbers from JSON. Methods that start activities catch their exceptions: openLink
 * logs them and openSettings drops them.
 */
package app.velrania.teamlink.util

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.velrania.teamlink.BuildConfig
import app.velrania.teamlink.R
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

    /**
     * Any result other than SUCCESS, such as Play Services being missing or outdated, counts as
     * absent.
     */
    fun hasGoogleService(context: Context): Boolean {
        val code =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return code == ConnectionResult.SUCCESS
    }

    fun hasGooglePlayStore(context: Context): Boolean {
        val playStoreId = "com.android.vending"
        // getPackageInfo throws when the package is not installed, so reaching the next line means
        // it exists.
        return try {
            context.packageManager.getPackageInfo(playStoreId, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getLanguage(context: Context): String {
        return getLocale(context).toLanguageTag()
    }

    fun isChinese(context: Context): Boolean {
        return getLocale(context).let {
            it.language == "zh" && it.country == "CN"
        }
    }

    private fun getLocale(context: Context): Locale {
        // When hasNougat() is true, the first entry of the locale list is the primary locale;
        // otherwise the older single locale field is read.
        return if (app.velrania.teamlink.middleware.util.SystemUtils.hasNougat()) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }

    fun isMainlandChinaUser(context: Context, account: Account?): Boolean {
        // The account's registration country wins over the device locale: CN or cn gives true and
        // HK gives false. A null account or empty country falls back to isChinese.
        val countryCode = account?.registerCountry
        if (countryCode.isNullOrEmpty()) {
            return isChinese(context)
        }
        return countryCode.equals("cn", true)
    }

    /**
     * Tries the bluetooth_name secure setting first, then the global device name when
     * hasNougatMR1() is true. Empty values count as missing, and any exception yields unknown.
     */
    fun getDeviceName(context: Context): String = try {
        Settings.Secure.getString(context.contentResolver, "bluetooth_name")
            ?.takeIf { it.isNotEmpty() }
            ?: if (app.velrania.teamlink.middleware.util.SystemUtils.hasNougatMR1()) {
                Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
                    ?.takeIf { it.isNotEmpty() }
                    ?: "unknown"
            } else {
                "unknown"
            }
    } catch (e: Exception) {
        "unknown"
    }

    fun buildIso8601Format(): DateFormat {
        // Z is a quoted literal, not a zone pattern, so the zone must be set to UTC for the output
        // to really be UTC; each call returns a new formatter.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun timeFormat(time: Long?, pattern: String): String {
        return time?.let {
            SimpleDateFormat(pattern).format(Date(it))
        } ?: ""
    }

    fun openLink(context: Context, link: String) {
        context.startActivitySafe(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    private fun Context.startActivitySafe(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            CLog.e(e.toString())
        }
    }

    fun openSettings(context: Context) {
        try {
            // Targets this app's own details page; NEW_TASK lets a non-activity context, such as
            // the application, start it.
            val intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.fromParts("package", context.packageName, null)
            }
            context.apply { startActivity(intent) }
        } catch (e: Exception) {
        }
    }

    fun openSettingsAlert(context: Context, title: String, content: String) {
        AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(content)
            setCancelable(true)
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.openSettings) { _, _ ->
                openSettings(context)
            }
        }.show()
    }

    /**
     * Flavor names are compared exactly, so a flavor that matches neither name returns false from
     * both methods.
     */
    fun isConsumer() = BuildConfig.FLAVOR == "consumer"

    fun isBusiness() = BuildConfig.FLAVOR == "business"

    fun shareLink(meetingId: String, password: String?, host: String? = null): String {
        // A null or empty host falls back to the built-in default. The password never appears in
        // the link, only StringUtils.md5 of it as the p query value.
        var shareLink: String = if (host.isNullOrEmpty()) "https://m.meetings.example" else host
        shareLink += "/$meetingId"
        if (!password.isNullOrEmpty()) {
            shareLink += "?p=${StringUtils.md5(password)}"
        }
        return shareLink
    }

    fun shareInfo(
        context: Context,
        meetingId: String,
        password: String?,
        host: String? = null,
        isEnterPrisePlan: Boolean,
        dialInNumbers: String?,
        sipPin: String?
    ): String {
        // meetingLink：(link)
        // Room ID：(000)
        // Password：(password)
        // Dial-in info(if exist)
        var info = "${context.getString(R.string.meetingLink)}:\n${shareLink(meetingId, password, host)}\n\n"
        info += "${context.getString(R.string.roomId)}: $meetingId\n"
        if (!password.isNullOrEmpty()) {
            info += "${context.getString(R.string.passwordPrompt)}: $password"
        }
        // The dial-in text is empty unless the plan is enterprise and numbers are given, so only
        // then is the extra block appended after a blank line.
        val dialInInfo = dialInInfo(context, meetingId, isEnterPrisePlan, dialInNumbers, sipPin)
        if (dialInInfo.isNotEmpty()) {
            info += "\n\n$dialInInfo"
        }
        CLog.d("testxi  $info")
        return info
    }

    fun dialInInfo(
        context: Context,
        meetingId: String,
        isEnterPrisePlan: Boolean,
        dialInNumbers: String?,
        sipPin: String?
    ): String {
        var dialInText = ""
        if (isEnterPrisePlan && !dialInNumbers.isNullOrEmpty()) {
            // dialInNumbers must be a JSON object that maps each region key to a list of numbers;
            // for malformed JSON Gson throws, and the exception is not caught here.
            val dialInMap = Gson().fromJson<HashMap<String, List<String>>>(
                dialInNumbers,
                object : TypeToken<HashMap<String, List<String>>>() {}.type
            )
            if (dialInMap.isNotEmpty()) {
                dialInText = "${context.getString(R.string.dialInNumber)}:"

                val mapSize = dialInMap.size

                // The inline layout needs at most one region, and the loop then also requires that
                // region to hold exactly one number. For example, {US:[111]} gives ' 111 US',
                // while {US:[111,222]} or two regions put each number on its own indented line.
                var shortDial = mapSize <= 1

                // 如果每个地区都只有一个电话号码，则采用段式布局电话区号
                if (shortDial) {
                    // 如果有地区占位多行，则都采用换行布局
                    for (item in dialInMap) {
                        shortDial = item.value.size == 1
                        if (!shortDial) break
                    }
                }
                dialInMap.forEach { item ->
                    if (!item.value.isNullOrEmpty()) {
                        item.value.forEach {
                            dialInText += if (shortDial) {
                                " $it ${item.key}"
                            } else {
                                "\n  $it ${item.key}"
                            }
                        }
                    }
                }

                // The room ID line and the optional passcode line close the block, each ending in
                // a newline.
                dialInText += "\n"
                dialInText += "${context.getString(R.string.roomId)}: $meetingId\n"
                if (!sipPin.isNullOrEmpty()) {
                    dialInText += "${context.getString(R.string.passCode)}: $sipPin\n"
                }
            }
        }
        return dialInText
    }
}
