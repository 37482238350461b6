/*
 * Holds the open Database and its Dao for the current account, and swaps them when the account
 * changes. The constructor opens the database for whichever account the authenticator reports and
 * remembers its id. reinit reads the account again and opens a new database only if the id
 * differs. Both steps lock on the delegate.
 */
package app.velrania.teamlink.middleware.persistence.db

import android.content.Context

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog

class DatabaseDelegate(
    val authenticator: Authenticator,
    val applicationContext: Context,
)
{
    var database: Database
        private set

    /**
     * Read both as a property and as getDao(), so the getter's JVM name is moved.
     */
    var dao: Dao
        @JvmName("dao") get
        private set

    fun getDao(): Dao = dao

    var accountId = ""

    init {
        synchronized(this) {
            // init account
            val account = authenticator.getAccount()
            accountId = account?.id ?: ""

            CLog.w("DatabaseDelegate init account id: ${account?.id}, name: ${account?.name}")
            database = Database.getInstance(applicationContext, authenticator)
            dao = database.dao()
        }
    }

    fun reinit() {
        synchronized(this) {
            val account = authenticator.getAccount()
            val oldId = accountId
            accountId = account?.id ?: ""

            // With the same id, the current objects are kept. A different id replaces database and
            // dao together, so a caller holding an earlier dao keeps using the previous database.
            if (oldId != accountId) {
                CLog.w("DatabaseDelegate reinit account id: ${account?.id}, name: ${account?.name}")
                database = Database.getInstance(applicationContext, authenticator)
                dao = database.dao()
            }
            else {
                CLog.w("DatabaseDelegate reinit same account, ignore")
            }
        }
    }
}
