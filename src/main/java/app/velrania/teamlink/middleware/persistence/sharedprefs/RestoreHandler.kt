/*
 * Moves settings out of an encrypted preferences file into ordinary SharedPreferences, then
 * removes that file and its master key. restore returns at once if the file is absent. Otherwise
 * it opens the store with an AES256-GCM MasterKey and copies each entry of a supported type in one
 * edit. Its finally block deletes the file and the keystore entry whether or not the copy
 * succeeded.
 */
package app.velrania.teamlink.middleware.persistence.sharedprefs

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import app.velrania.teamlink.middleware.log.CLog

import java.io.File
import java.security.KeyStore

class RestoreHandler(private val context: Context) {
    /**
     * The parent of filesDir is the app data directory, so this points at
     * shared_prefs/preferences.xml, the file behind the store named "preferences".
     */
    private val encryptedSharedPrefFile = File(
        context.filesDir.parent +
                ENCRYPTED_SHARED_PREFERENCES_PATH
    )

    fun restore(sharedPrefs: SharedPreferences) {
        if (!encryptedSharedPrefFile.exists()) {
            CLog.i("No need to restore preferences.xml because it does not exist")
            return
        }
        try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            val encryptedShardPrefs = EncryptedSharedPreferences.create(
                context,
                ENCRYPTED_SHARED_PREFERENCES,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )

            // Copy every supported entry into the plain preferences
            sharedPrefs.edit {
                encryptedShardPrefs.all.forEach {
                    // Entries of other types, such as string sets, match no branch and are not
                    // copied.
                    when (val value = it.value) {
                        is Float -> putFloat(it.key, value)
                        is Int -> putInt(it.key, value)
                        is Long -> putLong(it.key, value)
                        is Boolean -> putBoolean(it.key, value)
                        is String -> putString(it.key, value)
                    }
                }
            }
        } catch (e: Exception) {
            CLog.e("Failed to restore EncryptedSharedPreferences, ${e.message}")
        } finally {
            // Always drop the encrypted file and its master key afterwards
            try {
                if (encryptedSharedPrefFile.delete()) {
                    CLog.i("EncryptedSharedPreferences deleted")
                }

                // The AndroidKeyStore must be loaded before an entry can be deleted; this alias is
                // the default one that MasterKey.Builder uses.
                val keystore = KeyStore.getInstance("AndroidKeyStore")
                keystore.load(null)
                keystore.deleteEntry("_androidx_security_master_key_")
                CLog.i("MasterKey deleted")

            } catch (e: Exception) {
                CLog.e("Failed to reset EncryptedSharedPreferences, ${e.message}")
            }
        }
    }

    companion object {
        private const val ENCRYPTED_SHARED_PREFERENCES = "preferences"
        private const val ENCRYPTED_SHARED_PREFERENCES_PATH = "/shared_prefs/preferences.xml"
    }
}
