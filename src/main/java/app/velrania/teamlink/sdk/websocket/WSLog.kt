/*
 * Wraps one Logger named "ws" so websocket code can log at five levels, appending a throwable's
 * stack trace to the message when one is given. init must run before any logging call, or the
 * lateinit logger throws UninitializedPropertyAccessException. Each level method builds its
 * message the same way and passes it to the matching Logger method.
 */
package app.velrania.teamlink.sdk.websocket

import android.content.Context
import app.velrania.logger.Logger
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

object WSLog {
    /**
     * Shared by all level methods; calling init again replaces it.
     */
    private lateinit var logger: Logger
    fun init(context: Context, level: Logger.LogLevel) {
        logger = Logger.Builder().setContext(context).setLogLevel(level).setName("ws").build()
    }
    fun v(tag: String, msg: String, tr: Throwable? = null) {
        // If the cause chain holds an UnknownHostException, the message still gets a trailing
        // newline but no trace.
        if (tr != null)
            logger.v(tag, msg + '\n' + getStackTraceString(tr))
        else
            logger.v(tag, msg)
    }
    fun d(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null)
            logger.d(tag, msg + '\n' + getStackTraceString(tr))
        else
            logger.d(tag, msg)
    }
    fun i(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null)
            logger.i(tag, msg + '\n' + getStackTraceString(tr))
        else
            logger.i(tag, msg)
    }
    fun w(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null)
            logger.w(tag, msg + '\n' + getStackTraceString(tr))
        else
            logger.w(tag, msg)
    }
    fun e(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null)
            logger.e(tag, msg + '\n'  + getStackTraceString(tr))
        else
            logger.e(tag, msg)
    }
    // Returns an empty string when any cause in the chain is an UnknownHostException
    private fun getStackTraceString(tr: Throwable?): String {
        if (tr == null) {
            return ""
        }
        // Walks the cause chain, so an exception caused by an UnknownHostException also yields an
        // empty string.
        var e: Throwable? = tr
        while (e != null) {
            if (e is UnknownHostException) {
                return ""
            }
            e = e.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        // Flushes so any buffered text reaches the StringWriter before it is read.
        pw.flush()
        return sw.toString()
    }
}
