/*
 * Produces the text shown for scheduled meetings: date and time strings, recurrence rules in RRULE
 * form, and a localized label read back from such a rule. getShareContent joins these with the
 * share link and dial-in text from SystemUtils into one invitation, using getRepeatTypeByRRule for
 * the recurrence line. The time-zone helpers wrap java.util.TimeZone data in MyTimeZone, storing
 * the offset in minutes built from whole hours of the raw offset.
 */
package app.velrania.teamlink.util

import android.content.Context
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.MyTimeZone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object ScheduleUtils {

    /**
     * Each formatter is created per call and uses the device's default locale and time zone, so
     * the output depends on both.
     */
    fun formatDate(date:Date):String{
        return SimpleDateFormat("E, MMM dd, yyyy").format(date).toString()
    }

    fun formatTime(date:Date):String{
        return SimpleDateFormat("hh:mm a").format(date).toString()
    }

    fun formatDate2(date:Date):String{
       return SimpleDateFormat("MMM dd, yyyy").format(date).toString()
    }

    /**
     * These strings are the forms getRepeatTypeByRRule recognizes; the weekday string must stay
     * identical to the one compared there.
     */
    fun getRRuleStringEveryday():String{
        return "FREQ=DAILY;INTERVAL=1"
    }

    fun getRRuleStringWeekday():String{
        return "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR"
    }

    fun getRRuleStringWeekly(dayOfWeek:String):String{
        return "FREQ=WEEKLY;INTERVAL=1;BYDAY=$dayOfWeek"
    }

    fun getRRuleStringMonthly(dateOfMonth:Int):String{
        return "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=$dateOfMonth"
    }

    fun getRRuleStringTwoWeek(dayOfWeek:String):String{
        return "FREQ=WEEKLY;INTERVAL=2;BYDAY=$dayOfWeek"
    }

    /**
     * Checks run in order: the exact weekday rule must come before the generic weekly prefix, or
     * it would be labelled every week. Null, empty or unmatched rules give the does-not-repeat
     * label; FREQ=WEEKLY;INTERVAL=2;BYDAY=MO yields every two weeks.
     */
    private fun getRepeatTypeByRRule(rrule: String?, context: Context): String{
        if(rrule.isNullOrEmpty()){
            return context.getString(R.string.doesNotRepeat)
        }

        if(rrule == "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,TU,WE,TH,FR"){
            return context.getString(R.string.everyWeekDay)
        }

        if(rrule.startsWith("FREQ=DAILY;")){
            return context.getString(R.string.everyDay)
        }

        if(rrule.startsWith("FREQ=MONTHLY;")){
            return context.getString(R.string.everyMonth)
        }

        if(rrule.startsWith("FREQ=WEEKLY;INTERVAL=1")){
            return context.getString(R.string.everyWeek)
        }

        if(rrule.startsWith("FREQ=WEEKLY;INTERVAL=2")){
            return context.getString(R.string.everyTwoWeeks)
        }

        return context.getString(R.string.doesNotRepeat)
    }

    fun getShareContent(context: Context, meetingId:String, meetingName:String?, password:String?, username:String?, start:Date, end:Date, timeZone:String, repeatRule:String?, isEnterPrisePlan:Boolean, dialInNumbers:String?, sipPin:String?):String{
        val sb = StringBuilder()
        sb.append(context.getString(R.string.invitesToMeeting, username))
        sb.append("\n\n")
        sb.append(context.getString(R.string.roomName) +": " + meetingName)
        sb.append("\n")

        val startDateString = formatDate2(start)
        val startTimeString = formatTime(start)
        val endDateString = formatDate2(end)
        val endTimeString = formatTime(end)

        val dateTimeString:String
        // Compares the formatted day strings, so the end date is repeated only when the meeting
        // crosses a calendar day in the default zone.
        if (startDateString == endDateString) {
            dateTimeString = "$startDateString $startTimeString-$endTimeString $timeZone"
        } else{
            dateTimeString = "$startDateString $startTimeString-$endDateString $endTimeString $timeZone"
        }

        sb.append(context.getString(R.string.time)+": " + dateTimeString)

        val repeatTypeString = getRepeatTypeByRRule(repeatRule, context)
        // Compared by label text, so both a missing rule and an unrecognized one leave out the
        // repeat line.
        if(repeatTypeString != context.getString(R.string.doesNotRepeat)){
            sb.append("\n")
            sb.append(repeatTypeString)
        }

        sb.append("\n\n")
        sb.append(context.getString(R.string.joinTeamLinkMeeting))
        sb.append("\n")
        sb.append(SystemUtils.shareLink(meetingId, password))
        sb.append("\n\n")
        sb.append(context.getString(R.string.roomId))
        sb.append(": ")
        sb.append(meetingId)

        if(!password.isNullOrEmpty()){
            sb.append("\n")
            sb.append(context.getString(R.string.passwordPrompt))
            sb.append(": ")
            sb.append(password)
        }

        val dialInInfo = SystemUtils.dialInInfo(context, meetingId, isEnterPrisePlan, dialInNumbers, sipPin)

        // The dial-in block is added after a blank line, only when SystemUtils returns non-empty
        // text.
        if(dialInInfo.isNotEmpty()){
            sb.append("\n\n$dialInInfo")
        }
        return sb.toString()
    }

    /**
     * Hour, minute, second and millisecond are reset in the default time zone.
     */
    fun getDateOfToday():Long{
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun getDefaultTimezone():MyTimeZone{
        val tz = TimeZone.getDefault()
        val timezoneShortName = tz.getDisplayName(false, TimeZone.SHORT)
        val timezoneLongName = tz.getDisplayName(false, TimeZone.LONG)
        // Raw offset only, daylight saving time is ignored
        var hours = TimeUnit.MILLISECONDS.toHours(tz.rawOffset.toLong())
        return MyTimeZone(tz.id, "(" + timezoneShortName + ") " +timezoneLongName, hours.toInt()*60)
    }

    /**
     * Builds a MyTimeZone for each available zone ID, sorts by minute offset and returns the first
     * match, or null. Offsets are whole hours times 60, so a gmt of 330 never matches, while 300
     * matches a zone at +5:00 or +5:30.
     */
    fun getTimezoneByGmt(gmt:Int):MyTimeZone?{
        val ids = ArrayList<MyTimeZone>()
        for (id in TimeZone.getAvailableIDs()) {
            val zone = TimeZone.getTimeZone(id)
            val hours = TimeUnit.MILLISECONDS.toHours(zone.rawOffset.toLong())

            val nm = displayTimeZone(zone)
            ids.add(MyTimeZone(id, nm, hours.toInt()*60))
        }

        ids.sortBy { it.gmt }

        return ids.firstOrNull { it.gmt == gmt  }
    }

    private fun displayTimeZone(tz: TimeZone): String {
        val hours = TimeUnit.MILLISECONDS.toHours(tz.rawOffset.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(tz.rawOffset.toLong()) - TimeUnit.HOURS.toMinutes(hours)

        // Both branches build "(short name) long name" from the standard-time names, so the offset
        // sign does not change the label.
        val result: String = if (hours > 0) {
            "(" + tz.getDisplayName(false, TimeZone.SHORT) + ") " + tz.getDisplayName(false, TimeZone.LONG)
        } else {
            "(" + tz.getDisplayName(false, TimeZone.SHORT) + ") " + tz.getDisplayName(false, TimeZone.LONG)
        }

        return result
    }
}
