/*
 * Moves login credentials left in React Native's local-storage table into the authenticator.
 * restore reads the value under one fixed key, parses its userInfo object and stores an Account
 * when username and password are both non-empty. Any non-empty entry is then deleted, so later
 * calls find nothing; database errors are only logged and the supplier is closed in every case.
 */
package app.velrania.teamlink.middleware.compatibility

import android.content.Context
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account
import org.json.JSONException
import org.json.JSONObject

class ReactStorageHandler(private val context: Context) {

    fun restore(authenticator: Authenticator) {
        val reactDatabaseSupplier = ReactDatabaseSupplier(context)
        val columns = arrayOf("key", "value")
        try {
            val db = reactDatabaseSupplier.writableDatabase
            val cursor = db.query("catalystLocalStorage", columns, WHERE_CLAUSE, null, null, null, null)
            var data = ""
            try {
                if (cursor.moveToFirst()) {
                    // Column 1 is value, because columns lists key then value; only the first
                    // matching row is read.
                    data = cursor.getString(1)
                }
            } catch (e: Exception) {
                CLog.e("Failed to query @conference/storage from React Native")
            } finally {
                cursor.close()
            }
            // Empty means no row or a failed read, and then the row is left in place.
            if (data.isNotEmpty()) {
                try {
                    val userInfo = JSONObject(data).getJSONObject("userInfo")
                    val username = userInfo.getString("username") ?: ""
                    val password = userInfo.getString("password") ?: ""
                    if (username.isNotEmpty() && password.isNotEmpty()) {
                        val account = Account()
                        account.username = username
                        account.password = password
                        account.name = userInfo.getString("name")
                        CLog.i("Restore authentication from React Native")
                        authenticator.storeCredential(account)
                    }
                } catch (e: JSONException) {
                    CLog.e("Failed to parse @conference/storage from React Native")
                }
                // Runs even when parsing failed or credentials were blank, so a malformed entry is
                // not retried.
                reactDatabaseSupplier.writableDatabase.delete("catalystLocalStorage", WHERE_CLAUSE, null)
            }
        } catch (ex: Exception) {
            CLog.i("@conference/storage from React Native was not found, message: " + ex.message)
        } finally {
            reactDatabaseSupplier.close()
        }
    }

    companion object {
        /**
         * Shared by the query and the delete so both address the same row.
         */
        const val WHERE_CLAUSE = "key = \"@conference/storage\""
    }

}
