/*
 * Routes the library's log calls through one named Logger: init builds it from a context, and each
 * level method formats its message with String.format before passing it on under a single tag. A
 * message that fails to format is still recorded, at error level, as the exception's message
 * followed by the raw text.
 */
package app.velrania.autoupdate

import android.content.Context

import app.velrania.logger.Logger

object CLog {
    private const val TAG = "autoupdate"

    /**
     * Set only by init, which Builder.build calls; a level method used before that has no logger
     * to write to.
     */
    private lateinit var logger: Logger

    fun init(context: Context) {
        logger = Logger.Builder()
                .setContext(context)
                .setName(TAG)
                .build()
    }

    fun d(message: String, vararg args: Any?) {
        try {
            val s = String.format(message, *args)
            logger.d(TAG, s)
        } catch (e: Exception) {
            onFormatError(e, message)
        }
    }

    fun v(message: String, vararg args: Any?) {
        try {
            val s = String.format(message, *args)
            logger.v(TAG, s)
        } catch (e: Exception) {
            onFormatError(e, message)
        }
    }

    fun i(message: String, vararg args: Any?) {
        try {
            val s = String.format(message, *args)
            logger.i(TAG, s)
        } catch (e: Exception) {
            onFormatError(e, message)
        }
    }

    fun w(message: String, vararg args: Any?) {
        try {
            val s = String.format(message, *args)
            logger.w(TAG, s)
        } catch (e: Exception) {
            onFormatError(e, message)
        }
    }

    fun e(message: String, vararg args: Any?) {
        try {
            val s = String.format(message, *args)
            logger.e(TAG, s)
        } catch (e: Exception) {
            onFormatError(e, message)
        }
    }

    private fun onFormatError(e: Exception, value: String) {
        logger.e(TAG, e.message + value)
    }
}
