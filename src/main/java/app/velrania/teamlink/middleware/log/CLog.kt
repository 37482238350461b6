/*
 * Routes app logging through one Logger that init builds, and tags every entry "app". Each level
 * method formats its message with String.format. If formatting throws, the exception message and
 * the raw template are written at error level instead.
 */
package app.velrania.teamlink.middleware.log

import android.content.Context

import app.velrania.logger.Logger

object CLog {
    private const val TAG = "app"
    /**
     * Only init assigns this, so init must run before any log method is called.
     */
    private lateinit var logger: Logger

    fun init(
        context: Context,
        logLevel: Logger.LogLevel = Logger.LogLevel.INFO
    ) {
        logger = Logger.Builder()
            .setContext(context)
            .setName(TAG)
            .setLogLevel(logLevel)
            .build()
    }

    fun d(message: String, vararg args: Any?) {
        try {
            // Formatting runs even when no args are passed, so a literal percent sign, as in
            // "100%", throws and goes to onFormatError.
            logger.d(TAG, String.format(message, *args))
        } catch (ex: Exception) {
            onFormatError(ex, message)
        }
    }


    fun v(message: String, vararg args: Any?) {
        try {
            logger.v(TAG, String.format(message, *args))
        } catch (ex: Exception) {
            onFormatError(ex, message)
        }
    }

    fun i(message: String, vararg args: Any?) {
        try {
            logger.i(TAG, String.format(message, *args))
        } catch (ex: Exception) {
            onFormatError(ex, message)
        }
    }

    fun w(message: String, vararg args: Any?) {
        try {
            logger.w(TAG, String.format(message, *args))
        } catch (ex: Exception) {
            onFormatError(ex, message)
        }
    }

    fun e(message: String, vararg args: Any?) {
        try {
            logger.e(TAG, String.format(message, *args))
        } catch (ex: Exception) {
            onFormatError(ex, message)
        }
    }

    /**
     * Logs at error level whatever level the caller asked for.
     */
    private fun onFormatError(ex: Exception, value: String) {
        logger.e(TAG, ex.message + value)
    }
}
