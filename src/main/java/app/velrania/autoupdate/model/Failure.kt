/*
 * A Throwable that carries a numeric update code. Its message is a localized string, looked up
 * from a code-to-string-resource table while the object is being built. Codes are grouped as 1xxx
 * for non-errors, 2xxx for update-check failures and 3xxx for download failures. Several codes
 * share the same network_issue text.
 */
package app.velrania.autoupdate.model

import android.content.Context
import android.util.SparseArray
import app.velrania.autoupdate.CLog
import app.velrania.autoupdate.R

/**
 * The code must be one of the constants below. Any other value has no resource ID in the table, so
 * the message lookup in make fails while the object is being built.
 */
class Failure(val code: Int, context: Context) : Throwable(make(code, context)) {

    /**
     * For example, UPDATE_IGNORED (1001) gives false, while CHECK_PARSE (2006) and DOWNLOAD_VERIFY
     * (3010) give true.
     */
    fun isError(): Boolean {
        return code >= 2000
    }

    override fun toString(): String {
        // The message is never null, because make always returns a resource string. Each toString
        // call also writes a log entry, including implicit calls during string concatenation.
        val msg = message!!
        CLog.i("Failure, code: $code, msg: $msg")
        return msg
    }


    companion object {

        const val UPDATE_IGNORED       = 1001
        const val CHECK_UNKNOWN        = 2001
        const val CHECK_NO_WIFI        = 2002
        const val CHECK_NO_NETWORK     = 2003
        const val CHECK_NETWORK_IO     = 2004
        const val CHECK_HTTP_STATUS    = 2005
        const val CHECK_PARSE          = 2006

        const val DOWNLOAD_UNKNOWN         = 3001
        const val DOWNLOAD_CANCELLED       = 3002
        const val DOWNLOAD_DISK_NO_SPACE   = 3003
        const val DOWNLOAD_DISK_IO         = 3004
        const val DOWNLOAD_NETWORK_IO      = 3005
        const val DOWNLOAD_NETWORK_BLOCKED = 3006
        const val DOWNLOAD_NETWORK_TIMEOUT = 3007
        const val DOWNLOAD_HTTP_STATUS     = 3008
        const val DOWNLOAD_INCOMPLETE      = 3009
        const val DOWNLOAD_VERIFY          = 3010

        /**
         * Filled once in the companion init block below. getMessages hands out this same mutable
         * array, so entries added or replaced through it change the messages of every later
         * Failure.
         */
        private val messages = SparseArray<Int>()

        fun getMessages(): SparseArray<Int> {
            return messages
        }

        private fun make(code: Int, context: Context): String {
            return context.getString(getMessages().get(code))
        }

        init {
            messages.append(UPDATE_IGNORED, R.string.update_ignored)
            // Check since 2001
            messages.append(CHECK_UNKNOWN, R.string.check_failed)
            messages.append(CHECK_NO_WIFI, R.string.network_issue)
            messages.append(CHECK_NO_NETWORK, R.string.network_issue)
            messages.append(CHECK_NETWORK_IO, R.string.network_issue)
            messages.append(CHECK_HTTP_STATUS, R.string.network_issue)
            messages.append(CHECK_PARSE, R.string.check_parse)
            // Download since 3001
            messages.append(DOWNLOAD_UNKNOWN, R.string.download_failed)
            messages.append(DOWNLOAD_CANCELLED, R.string.download_cancelled)
            messages.append(DOWNLOAD_DISK_NO_SPACE, R.string.download_disk_no_space)
            // This disk error reuses the download_incomplete message.
            messages.append(DOWNLOAD_DISK_IO, R.string.download_incomplete)
            messages.append(DOWNLOAD_NETWORK_IO, R.string.network_issue)
            messages.append(DOWNLOAD_NETWORK_BLOCKED, R.string.network_issue)
            messages.append(DOWNLOAD_NETWORK_TIMEOUT, R.string.network_issue)
            messages.append(DOWNLOAD_HTTP_STATUS, R.string.network_issue)
            messages.append(DOWNLOAD_INCOMPLETE, R.string.download_incomplete)
            messages.append(DOWNLOAD_VERIFY, R.string.download_verify)
        }
    }
}
