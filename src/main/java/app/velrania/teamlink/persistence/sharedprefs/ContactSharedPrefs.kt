package app.velrania.teamlink.persistence.sharedprefs

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

class ContactSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {
    companion object {
        private const val PREF_UNREAD_REQUEST_COUNT  = "PREF_UNREAD_REQUEST_COUNT"
    }

    // Callers use both the property and its get/set form, so the accessors' JVM names are moved
    // and the get/set functions stand beside them.
    fun getUnreadRequestCount(): Int = unreadRequestCount
    fun setUnreadRequestCount(value: Int) {
        unreadRequestCount = value
    }

    /**
     * Defaults to 0 when never stored. The setter writes the value straight through.
     */
    var unreadRequestCount: Int
        @JvmName("unreadRequestCount") get() = sharedPrefs.getInt(PREF_UNREAD_REQUEST_COUNT, 0)
        @JvmName("unreadRequestCount") set(value) = sharedPrefs.putInt(PREF_UNREAD_REQUEST_COUNT, value)
}
