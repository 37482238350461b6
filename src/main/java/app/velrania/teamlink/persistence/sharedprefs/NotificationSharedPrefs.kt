package app.velrania.teamlink.persistence.sharedprefs

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs

class NotificationSharedPrefs constructor(
    val sharedPrefs: SharedPrefs
) {
    companion object {
        private const val PREF_INTENT_INDEX       = "PREF_INTENT_INDEX"
        private const val PREF_NOTIFICATION_ID    = "PREF_NOTIFICATION_ID"
    }


    // Callers use both the property and its get/set form, so the accessors' JVM names are moved
    // and the get/set functions stand beside them.
    fun getIntentIndex(): Int = intentIndex
    fun setIntentIndex(value: Int) {
        intentIndex = value
    }

    /**
     * Both values default to 0. Nothing here increments them, so callers read, change and write
     * back.
     */
    var intentIndex: Int
        @JvmName("intentIndex") get() = sharedPrefs.getInt(PREF_INTENT_INDEX, 0)
        @JvmName("intentIndex") set(value) {
            sharedPrefs.putInt(PREF_INTENT_INDEX, value)
        }

    fun getNotificationId(): Int = notificationId
    fun setNotificationId(value: Int) {
        notificationId = value
    }

    var notificationId: Int
        @JvmName("notificationId") get() = sharedPrefs.getInt(PREF_NOTIFICATION_ID, 0)
        @JvmName("notificationId") set(value) {
            sharedPrefs.putInt(PREF_NOTIFICATION_ID, value)
        }

}
