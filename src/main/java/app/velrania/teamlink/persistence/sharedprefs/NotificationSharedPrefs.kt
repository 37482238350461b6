/*
 * Stores two Int values, intentIndex and notificationId, in SharedPrefs, reading each afresh on
 * every get and defaulting to 0 when unset. Nothing here increments them, so callers own the
 * read-then-write order.
 */
package app.velrania.teamlink.persistence.sharedprefs

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

class NotificationSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {
    companion object {
        private const val PREF_INTENT_INDEX       = "PREF_INTENT_INDEX"
        private const val PREF_NOTIFICATION_ID    = "PREF_NOTIFICATION_ID"
    }


    var intentIndex: Int
        get() = sharedPrefs.getInt(PREF_INTENT_INDEX, 0)
        set(value) {
            sharedPrefs.putInt(PREF_INTENT_INDEX, value)
        }

    var notificationId: Int
        get() = sharedPrefs.getInt(PREF_NOTIFICATION_ID, 0)
        set(value) {
            sharedPrefs.putInt(PREF_NOTIFICATION_ID, value)
        }

}
