/*
 * Keeps the signed-in account in memory and saved as JSON in SharedPrefs, reloaded once when the
 * object is built. From that account it derives the HTTP Basic authorization header, the
 * entitlement data and the sign-in status. Changes pass through the private account setter, which
 * marks the header cache stale and then writes or removes the saved JSON. Each property getter
 * also has a matching get... function, made possible by the @JvmName renames.
 */
package app.velrania.teamlink.middleware.authenticator

import android.util.Base64
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.AccountData
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import com.google.gson.Gson

class Authenticator(private val sharedPrefs: SharedPrefs) {
    /**
     * A single instance both saves the account and parses its entitlement JSON.
     */
    private val gSON: Gson = Gson()

    /**
     * The init block fills this field directly, so loading does not go through the setter and does
     * not write the prefs back.
     */
    private var storedAccount: Account? = null
    /**
     * Callers read this both as a property and as getAccount(); the getter's JVM name is moved so
     * that both forms exist. The same holds for the other members renamed below.
     */
    var account: Account?
        @JvmName("account") get() {
            return storedAccount
        }
        private set(value) {
            storedAccount = value
            // Stale before the stored account is written: its listeners send requests at once.
            isAuthorizationDirty = true
            if (value == null) {
                sharedPrefs.remove(PREF_LOCAL_ACCOUNT)
            } else {
                sharedPrefs.putString(PREF_LOCAL_ACCOUNT, gSON.toJson(value))
            }
        }

    init {
        // A missing key and an empty saved value both leave the account null.
        storedAccount = sharedPrefs.getString(PREF_LOCAL_ACCOUNT, "")?.let {
            if (it.isEmpty()) {
                null
            } else {
                gSON.fromJson(it, Account::class.java)
            }
        }
    }

    private val syncLock = Any()
    /**
     * Stays null until the first read of authorization, so the first read always builds it.
     */
    private var cachedAuthorization: String? = null
    private var isAuthorizationDirty = false

    fun getAccount(): Account? = account

    val authorization: String
        /**
         * Rebuilt only when the account has changed. For example, username "ann" and password "pw"
         * give "ann:pw", which becomes "Basic YW5uOnB3". NO_WRAP keeps the header on one line.
         */
        @JvmName("authorization") get() {
            return synchronized(syncLock) {
                if (cachedAuthorization == null || isAuthorizationDirty) {
                    cachedAuthorization = if (account != null) {
                        val userpassword = account?.username + ":" + account?.password
                        val encodedAuthorization: String =
                            Base64.encodeToString(userpassword.toByteArray(), Base64.NO_WRAP)
                        "Basic $encodedAuthorization"
                    } else {
                        ""
                    }

                    isAuthorizationDirty = false
                }

                cachedAuthorization!!
            }
        }


    fun getAuthorization(): String = authorization

    val accountData: AccountData?
        @JvmName("accountData") get() = getAccountData()

    fun getAccountData(): AccountData? {
        return try {
            // This return exits the function itself, so it yields null without logging. Only a
            // parse failure reaches the catch.
            if (account == null || account!!.entitlement.isNullOrEmpty()) {
                return null
            }
            gSON.fromJson(account!!.entitlement, AccountData::class.java)
        } catch (e: Exception) {
            CLog.e("Failed to convert account data to JSONObject!!!")
            null
        }
    }

    // A signed-in account without a name still has to create its profile
    val authStatus: AuthStatus
        /**
         * A name of "  " counts as blank and gives CREATE_PROFILE.
         */
        @JvmName("authStatus") get() {
            if (account == null) {
                return AuthStatus.NONE
            }
            return if (account!!.name.isNullOrBlank()) {
                AuthStatus.CREATE_PROFILE
            } else {
                AuthStatus.LOGGED_IN
            }
        }

    fun getAuthStatus(): AuthStatus = authStatus

    val isAuthenticated: Boolean
        /**
         * True for CREATE_PROFILE as well as LOGGED_IN.
         */
        @JvmName("authenticated") get() = authStatus != AuthStatus.NONE

    fun isAuthenticated(): Boolean = isAuthenticated


    fun storeCredential(account: Account) {
        synchronized(syncLock) {
            this.account = account

            // Both flags are nullable, so null counts as not true. The first-login pref is only
            // ever set here, never cleared.
            if (account.firstLogin == true && account.globalAccessLimit == true) {
                sharedPrefs.setFirstLogin(true)
            }

            isAuthorizationDirty = true
        }

    }

    fun clearCredential() {
        synchronized(syncLock) {
            // Skips removing the pref when no account is held, but still marks the header stale.
            if (account != null) {
                account = null
            }
            isAuthorizationDirty = true
        }
    }


    fun updateAccountPlan(account: Account) {
        synchronized(syncLock) {
            val acc = this.account
            // With no current account, the incoming plan is dropped rather than stored.
            if (acc != null) {
                acc.planCode = account.planCode
                acc.planExpiration = account.planExpiration
                acc.autoRenewing = account.autoRenewing
                acc.paymentSystem = account.paymentSystem
                acc.recurlyHostedLoginToken = account.recurlyHostedLoginToken
                acc.trialState = account.trialState
                acc.myPlan = account.myPlan
                acc.teamPlan = account.teamPlan

                // Assigns the same object again so the setter saves it and marks the header stale.
                this.account = acc
            }
        }
    }

    fun updateAccountPhoneNumber(phoneNumber: String){
        synchronized(syncLock) {
            val acc = this.account
            if (acc != null) {
                acc.phoneNum = phoneNumber
                acc.needBindPhoneNum = false

                this.account = acc
            }
        }
    }

    companion object {
        /**
         * Changing this key makes any account saved under the old key unreadable by init.
         */
        const val PREF_LOCAL_ACCOUNT = "PREF_LOCAL_ACCOUNT"
    }


}
