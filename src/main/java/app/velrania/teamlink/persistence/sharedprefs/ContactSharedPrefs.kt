package app.velrania.teamlink.persistence.sharedprefs

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

class ContactSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {
    companion object {
        private const val PREF_UNREAD_REQUEST_COUNT  = "PREF_UNREAD_REQUEST_COUNT"
    }

    /**
     * Defaults to 0 when never stored. The setter writes the value straight through.
     */
    var unreadRequestCount: Int
        get() = sharedPrefs.getInt(PREF_UNREAD_REQUEST_COUNT, 0)
        set(value) = sharedPrefs.putInt(PREF_UNREAD_REQUEST_COUNT, value)
}
