/*
 * Builds a list of every time zone id the JVM reports, each paired with a localized label and its
 * raw offset in minutes, sorts it by offset and posts it to zoneList. locale is lateinit and must
 * be set before getAllTimezones, or the label lookup throws UninitializedPropertyAccessException.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.model.MyTimeZone

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import javax.inject.Inject

@HiltViewModel
class TimezoneViewModel @Inject constructor(): ViewModel() {
    lateinit var locale: Locale
    var zoneList: MutableLiveData<List<MyTimeZone>> = MutableLiveData()

    /**
     * rawOffset ignores daylight saving, so each zone is placed by its standard-time offset.
     */
    fun getAllTimezones(){
        val list = mutableListOf<MyTimeZone>()
        TimeZone.getAvailableIDs().forEach {
            val myTz = TimeZone.getTimeZone(it)
            // In minutes, so a +5:30 offset is stored as 330.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(myTz.rawOffset.toLong())
            val name = displayTimeZone(myTz)

            list.add(MyTimeZone(it, name, minutes.toInt()))
        }
        // Sorted by that offset, ascending.
        val list2 = list.sortedBy { it.gmt }
        zoneList.postValue(list2)
    }

    private fun displayTimeZone(tz: TimeZone): String {
        val hours = TimeUnit.MILLISECONDS.toHours(tz.rawOffset.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(tz.rawOffset.toLong()) - TimeUnit.HOURS.toMinutes(hours)

        // Produces "(short name) long name" using standard-time names, since the daylight flag is
        // false.
        return "(${tz.getDisplayName(false, TimeZone.SHORT, locale)}) ${tz.getDisplayName(false, TimeZone.LONG, locale)}"
    }
}
