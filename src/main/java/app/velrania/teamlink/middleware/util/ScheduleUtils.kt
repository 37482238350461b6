/*
 * Builds the date, time, locale and repeat-rule text used for scheduled meetings. The three
 * formatters and getShareContent take their Locale from getLocale, which reads the app-language
 * setting on every call, so a language change applies to the next string built. getShareContent
 * puts together an invitation from those formatters, the RRULE strings built here (read back
 * through getRepeatTypeByRRule), and SystemUtils link and dial-in text. The time-zone helpers
 * describe zones by raw offset in minutes and ignore daylight saving.
 */
package app.velrania.teamlink.middleware.util

import android.content.Context
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.model.MyTimeZone
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object  ScheduleUtils {
    fun formatDate(date: Date, context: Context): String {
        // Each call builds a new SimpleDateFormat in the JVM default time zone, giving a short
        // weekday name, abbreviated month, two-digit day and four-digit year.
        val dateFormat = SimpleDateFormat("E, MMM dd, yyyy", getLocale(context))
        return dateFormat.format(date)
    }

    fun formatTime(date: Date, context: Context): String {
        // 12-hour clock with a two-digit hour and an AM/PM marker whose text depends on the
        // locale.
        val dateFormat = SimpleDateFormat("hh:mm a", getLocale(context))
        return dateFormat.format(date)
    }

    fun formatDate2(date: Date, context: Context): String {
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", getLocale(context))
        return dateFormat.format(date)
    }

    /**
     * getRepeatTypeByRRule matches these RRULE strings back by prefix, so changing one here
     * changes how shared invitations label the repeat.
     */
    fun getRRuleStringEveryday(): String {
        return "FREQ=DAILY;INTERVAL=1"
    }
    /**
     * dayOfWeek is inserted as given, and RRULE BYDAY expects two-letter codes such as MO.
     */
    fun getRRuleStringWeekly(dayOfWeek: String): String {
        return "FREQ=WEEKLY;INTERVAL=1;BYDAY=$dayOfWeek"
    }
    /**
     * dateOfMonth is inserted as given.
     */
    fun getRRuleStringMonthly(dateOfMonth: Int): String {
        return "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=$dateOfMonth"
    }
    fun getRRuleStringTwoWeek(dayOfWeek: String): String {
        return "FREQ=WEEKLY;INTERVAL=2;BYDAY=$dayOfWeek"
    }
    fun getRRuleStringWeekday(): String {
        return "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR"
    }

    fun getShareContent(
        context: Context,
        meetingId: String,
        meetingName: String?,
        password: String?,
        username: String?,
        start: Date,
        end: Date,
        timeZone: String,
        repeatRule: String?,
        isEnterPrisePlan: Boolean,
        dialInNumbers: String?,
        sipPin: String?
        ): String {
        val sb: StringBuilder = StringBuilder()
        sb.append(context.getString(R.string.invitesToMeeting, username))
        sb.append("\n\n")
        sb.append("${context.getString(R.string.roomName)}: $meetingName")
        sb.append("\n")

        val startDate = formatDate2(start, context)
        val startTime = formatTime(start, context)
        val endDate = formatDate2(end, context)
        val endTime = formatTime(end, context)

        // When both ends format to the same day, the end date is dropped, giving "<date> 09:00
        // AM-10:30 AM <zone>". Otherwise both dates appear. timeZone is only printed and plays no
        // part in formatting.
        val displayTime = if(startDate == endDate) {
            "$startDate $startTime-$endTime $timeZone"
        } else {
            "$startDate $startTime-$endDate $endTime $timeZone"
        }
        sb.append("${context.getString(R.string.time)}: $displayTime")
        val repeatType = getRepeatTypeByRRule(repeatRule, context)
        // The check compares against the localized text, so the repeat line is left out both for a
        // null or empty rule and for any rule getRepeatTypeByRRule does not recognise.
        if(repeatType != context.getString(R.string.doesNotRepeat)) {
            sb.append("\n")
            sb.append("$repeatType")
        }

        sb.append("\n\n")
        sb.append(context.getString(R.string.joinTeamLinkMeeting))
        sb.append("\n")
        sb.append(SystemUtils.shareLink(meetingId, password))
        sb.append("\n\n")

        sb.append(context.getString(R.string.roomId))
        sb.append(": $meetingId")

        // The password line appears only when the password is non-null and non-empty, while
        // shareLink above receives it in every case.
        if(!password.isNullOrEmpty()) {
            sb.append("\n")
            sb.append(context.getString(R.string.passwordPrompt))
            sb.append(": $password")
        }

        val dialInInfo = SystemUtils.dialInInfo(context, meetingId, isEnterPrisePlan, dialInNumbers,
            sipPin)
        // An empty dial-in result leaves the invitation ending at the room ID or password line.
        if (dialInInfo.isNotEmpty()) {
            sb.append("\n\n$dialInInfo")
        }

        return sb.toString()
    }

    fun getDateOfToday(): Long {
        val calendar = Calendar.getInstance()
        // Clearing the time fields of the current moment in the default zone gives local midnight
        // at the start of today, in epoch milliseconds.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun getDateOfTodayEnd(): Long {
        val calendar = Calendar.getInstance()
        // The lenient default Calendar accepts hour 24 and rolls it over to midnight at the start
        // of tomorrow, so the result is the exclusive end of today.
        calendar.set(Calendar.HOUR_OF_DAY, 24)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * rawOffset ignores daylight saving. The offset is given in minutes, so +5:45 yields 345.
     */
    fun getDefaultTimezone(local: Locale): MyTimeZone {
        val tz = TimeZone.getDefault()
        // false requests the standard-time names, which match rawOffset, even while daylight
        // saving is in effect.
        val name = tz.getDisplayName(false, TimeZone.SHORT, local)
        val desc = tz.getDisplayName(false, TimeZone.LONG, local)
        val milliOffset: Int = tz.rawOffset
        val gmt = TimeUnit.MILLISECONDS.toMinutes(milliOffset.toLong()).toInt()
        return MyTimeZone(tz.id, "($name) $desc", gmt)
    }

    fun getTimezoneByGmt(gmt: Int) : MyTimeZone? {
        // Every available zone ID is converted, so each call walks the full zone list.
        val timezones = TimeZone.getAvailableIDs()
        val myTimezone: ArrayList<MyTimeZone> = ArrayList()
        for (tz in timezones) {
            val timezone = TimeZone.getTimeZone(tz)
            // In minutes, so +5:30 is 330 and -3:30 is -210.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timezone.rawOffset.toLong())
            myTimezone.add(MyTimeZone(tz, displayTimeZone(timezone)?: "", minutes.toInt()))
        }
        // ascending order by GMT offset
        val sorted = myTimezone.sortedWith(compareBy { it.gmt })

        for(item in sorted) {
            if(item.gmt == gmt) {
                return item
            }
        }

        return null
    }

    private fun displayTimeZone(tz: TimeZone): String? {
        val hours = TimeUnit.MILLISECONDS.toHours(tz.rawOffset.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(tz.rawOffset.toLong()) - TimeUnit.HOURS.toMinutes(hours)

        // The result is "(short name) long name", using standard-time names in the default locale,
        // unlike getDefaultTimezone, which uses the locale passed in.
        return "(${TimeZone.SHORT.let { tz.getDisplayName(false, it) }}) ${TimeZone.LONG.let { tz.getDisplayName(false, it) }}"
    }

    private fun getRepeatTypeByRRule(rrule: String?, context: Context): String {
        if(rrule.isNullOrEmpty()) {
            return context.getString(R.string.doesNotRepeat)
        }

        // The weekday rule is tested first because it also starts with FREQ=WEEKLY;INTERVAL=1 and
        // would otherwise be labelled weekly.
        return if(rrule == getRRuleStringWeekday()) {
            context.getString(R.string.everyWeekDay)
        } else if(rrule.startsWith(
                "FREQ=DAILY;")) {
            context.getString(R.string.everyDay)
        } else if(rrule.startsWith(
                "FREQ=MONTHLY;")) {
            context.getString(R.string.everyMonth)
        } else if(rrule.startsWith(
                "FREQ=WEEKLY;INTERVAL=1")) {
            context.getString(R.string.everyWeek)
        } else if(rrule.startsWith(
                "FREQ=WEEKLY;INTERVAL=2")) {
            context.getString(R.string.everyTwoWeeks)
        } else {
            // Any other frequency, such as yearly, is labelled as not repeating.
            context.getString(R.string.doesNotRepeat)
        }
    }

    fun getLocale(context: Context): Locale {
        val prefs = SharedPrefs(context)
        val appSettingPrefs = DevSharedPrefs(prefs)
        val appLanguage = appSettingPrefs.getAppLanguage()
        // A missing setting or the key auto falls back to the device default locale.
        return if(appLanguage == null || appLanguage.key == "auto") {
            Locale.getDefault()
        } else {
            // zh_TW is split into language and country, and every other key becomes a
            // language-only Locale.
            if(appLanguage.key == "zh_TW") Locale("zh", "TW") else Locale(appLanguage.key)
        }
    }
}
