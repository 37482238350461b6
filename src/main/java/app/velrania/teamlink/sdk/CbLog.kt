/*
 * Process-wide logging facade: init builds a Logger named "sdk" at the given level, and the five
 * level methods forward to it, appending the throwable's stack trace when one is passed. init must
 * run before any logging call, because logger is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package app.velrania.teamlink.sdk

import android.content.Context
import app.velrania.logger.Logger
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

object CbLog {

    private lateinit var logger: Logger

    fun init(context: Context, logLevel: Logger.LogLevel) {
        logger = Logger.Builder()
            .setContext(context)
            .setLogLevel(logLevel)
            .setName("sdk")
            .build()
    }

    fun v(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) {
            // If the trace comes back empty, the message still ends with a trailing newline.
            logger.v(tag, msg + '\n' + getStackTraceString(tr))
        } else {
            logger.v(tag, msg)
        }
    }

    fun d(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) {
            logger.d(tag, msg + '\n' + getStackTraceString(tr))
        } else {
            logger.d(tag, msg)
        }
    }

    fun i(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) {
            logger.i(tag, msg + '\n' + getStackTraceString(tr))
        } else {
            logger.i(tag, msg)
        }
    }

    fun w(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) {
            logger.w(tag, msg + '\n' + getStackTraceString(tr))
        } else {
            logger.w(tag, msg)
        }
    }

    fun e(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) {
            logger.e(tag, msg + '\n' + getStackTraceString(tr))
        } else {
            logger.e(tag, msg)
        }
    }

    /**
     * Returns an empty string for null, or when any link in the cause chain is an
     * UnknownHostException, so such errors log only the message. Otherwise it prints the full
     * trace, causes included, into a StringWriter.
     */
    private fun getStackTraceString(tr: Throwable?): String {
        if (tr == null) {
            return ""
        }

        var throwable: Throwable? = tr
        while (throwable != null) {
            if (throwable is UnknownHostException) {
                return ""
            }
            throwable = throwable.cause
        }

        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }
}
