/*
 * Keeps the latest update info and release notes as Gson JSON strings, read once when the object
 * is built and held in memory afterwards. Getters return the in-memory copy without touching
 * storage. Setters write JSON, or remove the key on null, and then update the copy, so SharedPrefs
 * changes made elsewhere are not seen by this instance.
 */
package app.velrania.teamlink.persistence.sharedprefs

import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

import com.google.gson.Gson

class AutoUpdateSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {

    companion object {
        private const val PREF_LATEST_INFO  = "PREF_LATEST_INFO"
        private const val PREF_RELEASE_NOTES = "PREF_RELEASE_NOTES"
    }

    private val gSON = Gson()

    /**
     * An empty or null string becomes null; malformed JSON makes Gson throw during construction.
     */
    private var _latestInfo: LatestInfo? = sharedPrefs.getString(PREF_LATEST_INFO, "").let {
        if (it.isNullOrEmpty())
            null
        else
            gSON.fromJson(it, LatestInfo::class.java)
    }

    private var _releaseNotes: ReleaseNotes? = sharedPrefs.getString(PREF_RELEASE_NOTES, "").let {
        if (it.isNullOrEmpty())
            null
        else
            gSON.fromJson(it, ReleaseNotes::class.java)
    }

    var latestInfo: LatestInfo?
        get() = _latestInfo
        set(value) {
            if (value == null)
                sharedPrefs.remove(PREF_LATEST_INFO)
            else
                sharedPrefs.putString(PREF_LATEST_INFO, gSON.toJson(value))
            _latestInfo = value
        }

    var releaseNotes: ReleaseNotes?
        get() = _releaseNotes
        set(value) {
            if (value == null)
                sharedPrefs.remove(PREF_RELEASE_NOTES)
            else
                sharedPrefs.putString(PREF_RELEASE_NOTES, gSON.toJson(value))
            _releaseNotes = value
        }

}
