/*
 * Keeps message-related settings in SharedPrefs: the first-fetch flag and last message id go under
 * keys suffixed with the current account's profileId, while the notification switch is one key
 * shared by all accounts.
 */
package app.velrania.teamlink.middleware.persistence.sharedprefs

import app.velrania.teamlink.middleware.authenticator.Authenticator

import com.google.gson.Gson

class MessageSharedPrefs(
    val sharedPrefs: SharedPrefs,
    val authenticator: Authenticator
) {

    private val gson = Gson()

    // Keyed per account profile
    var firstFetchMessage: Boolean
        get() = sharedPrefs.getBoolean("${PREF_FIRST_FETCH_MESSAGE}_${authenticator.getAccount()?.profileId}", true)
        set(value) {
            // The profileId is read on every call, so switching accounts switches keys; with no
            // account the template gives the suffix "null", e.g. "PREF_FIRST_FETCH_MESSAGE_null".
            sharedPrefs.putBoolean("${PREF_FIRST_FETCH_MESSAGE}_${authenticator.getAccount()?.profileId}",value)
        }

    var messageNotifyEnabled: Boolean
        get() {
            return sharedPrefs.getBoolean(PREF_ENABLE_MESSAGE_NOTIFICATION , true)
        }
        set(value) {
            sharedPrefs.putBoolean(PREF_ENABLE_MESSAGE_NOTIFICATION, value)
        }

    // Keyed per account profile
    var lastMessageId: String?
        get() {
            // A profile with nothing stored reads the empty-string default.
            return sharedPrefs.getString("${PREF_LAST_MESSAGE_ID}_${authenticator.getAccount()?.profileId}", "")
        }
        set(value) {
            sharedPrefs.putString("${PREF_LAST_MESSAGE_ID}_${authenticator.getAccount()?.profileId}", value)
        }

    companion object {
        private const val PREF_ENABLE_MESSAGE_NOTIFICATION = "PREF_ENABLE_MESSAGE_NOTIFICATION"
        private const val PREF_FIRST_FETCH_MESSAGE = "PREF_FIRST_FETCH_MESSAGE"
        private const val PREF_LAST_MESSAGE_ID = "PREF_LAST_MESSAGE_ID"
    }
}
