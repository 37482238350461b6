/*
 * Sends each accepted message to Android's log and also queues it as a timestamped line for a file
 * in a per-name folder under the app cache. The level methods drop messages below the configured
 * threshold. writeToFile then takes the time and the caller's thread id before queuing the write,
 * so each line keeps its call-time values. On the disk thread, a new 0.log is opened when no
 * writer exists or the counted size has passed the limit, after rotateLogFiles shifts the older
 * numbered files up. The writer and size fields are only touched from that one disk thread.
 */
package app.velrania.logger

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class Logger private constructor(
    context: Context,
    name: String,
    private val size: Long,
    private val count: Int,
    private val level: Int
) {

    /**
     * Resolves to <cacheDir>/log/<name>/ with a trailing separator, so each logger name gets its
     * own set of numbered files.
     */
    private var dir =
        "${context.cacheDir}${File.separator}log${File.separator}$name${File.separator}"

    private var currentLogWriter: FileOutputStream? = null

    /**
     * Counts the characters written to the current file, not bytes, so multi-byte UTF-8 text makes
     * the file larger than this count.
     */
    private var currentLogFileSize: Int = 0

    /**
     * Formats in UTC with a literal 'Z' suffix. SimpleDateFormat is not thread-safe, so
     * writeToFile locks on it.
     */
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun v(tag: String, msg: String) {
        // The threshold compares enum values: with INFO (2), v (0) and d (1) return here, while i,
        // w and e are logged.
        if (level > LogLevel.VERBOSE.value) return

        Log.v(tag, msg)
        writeToFile(tag, LogLevel.VERBOSE, msg)
    }

    fun d(tag: String, msg: String) {
        if (level > LogLevel.DEBUG.value) return

        Log.d(tag, msg)
        writeToFile(tag, LogLevel.DEBUG, msg)
    }

    fun i(tag: String, msg: String) {
        if (level > LogLevel.INFO.value) return

        Log.i(tag, msg)
        writeToFile(tag, LogLevel.INFO, msg)
    }

    fun w(tag: String, msg: String) {
        if (level > LogLevel.WARN.value) return

        Log.w(tag, msg)
        writeToFile(tag, LogLevel.WARN, msg)
    }

    fun e(tag: String, msg: String) {
        if (level > LogLevel.ERROR.value) return

        Log.e(tag, msg)
        writeToFile(tag, LogLevel.ERROR, msg)
    }

    private fun writeToFile(tag: String, level: LogLevel, msg: String) {
        // Formatted on the calling thread under a lock, because many threads may log at once and
        // the shared formatter keeps mutable state.
        val now = synchronized(dateFormat) { dateFormat.format(System.currentTimeMillis()) }
        val id = Thread.currentThread().id
        DiskIOThreadExecutor.execute(Runnable {
            // Strict '>' means rotation happens on the first write after the count passes the
            // limit, so a file can exceed it by one line.
            if (currentLogWriter == null || currentLogFileSize > size) {
                createNewLogFile()
            }
            val writer = currentLogWriter
            if (writer == null) {
                Log.e("Logger", "Writer is null")
                return@Runnable
            }
            // Produces lines such as "<time> 12 i/Net hello", holding the caller's thread id, the
            // level letter and the tag.
            val log = "$now $id ${level.short}/$tag $msg\n"
            currentLogFileSize += log.length
            writer.write(log.toByteArray())
        })
    }

    private fun createNewLogFile() {
        val root = File(dir)

        if (!root.exists()) {
            if (!root.mkdirs()) {
                Log.e("Logger", "Failed to make root directory")
            }
        }

        // Rotation moves the old 0.log to 1.log, so the name 0.log is normally free for the new
        // file.
        rotateLogFiles()

        val logFile = buildLogFile(0)

        if (!logFile.exists()) {
            try {
                val created = logFile.createNewFile()

                if (!created) {
                    Log.e("Logger", "Failed to create log file: ${logFile.absolutePath}")
                } else {
                    // The old writer is detached, then flushed and closed, before the new stream
                    // replaces it; a close failure is only logged.
                    val currentClosing = currentLogWriter
                    currentLogWriter = null

                    if (currentClosing != null) {
                        try {
                            currentClosing.flush()
                            currentClosing.close()
                        } catch (e: IOException) {
                            Log.e("Logger", "Error closing log writer", e)
                        }
                    }

                    currentLogWriter = FileOutputStream(logFile)
                }
            } catch (e: IOException) {
                Log.e("Logger", "Failed to create log writer: ${logFile.absolutePath}", e)
            }
        }

        // Reset even if no new file was opened, so the next rotation check starts counting from
        // zero.
        currentLogFileSize = 0
    }

    private fun buildLogFile(i: Int) = File("$dir/$i.log")


    // Shifts each n.log to (n+1).log, deleting the oldest file first.
    private fun rotateLogFiles() {
        // With count 5, i runs 4..1: 4.log is deleted, then 3→4, 2→3, 1→2 and 0→1. With count 1
        // the loop does nothing.
        for (i in (count - 1) downTo 1) {
            val from = buildLogFile(i - 1)
            val to = buildLogFile(i)

            if (to.exists() && i == count - 1) {
                if (!to.delete()) Log.e("Logger", "Failed to delete 'to' file")
            }
            if (from.exists()) {
                if (!from.renameTo(to)) Log.e("Logger", "Failed to rename file")
            }
        }
    }


    class Builder {
        /**
         * Both must be set before build(), or reading them throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var context: Context
        private lateinit var name: String
        /**
         * 4 * 1024 * 1024 = 4,194,304, compared against the character count.
         */
        private var logFileSize: Long = 1024 * 1024 * 4 // 4M by default
        private var logFilesCount: Int = 5
        private var logLevel = LogLevel.INFO

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setLogFileSize(size: Long): Builder {
            this.logFileSize = size
            return this
        }

        fun setLogFilesCount(count: Int): Builder {
            this.logFilesCount = count
            return this
        }

        fun setLogLevel(level: LogLevel): Builder {
            this.logLevel = level
            return this
        }

        fun build(): Logger {
            return Logger(context, name, logFileSize, logFilesCount, logLevel.value)
        }

    }

    /**
     * value orders the levels for the threshold checks; short is the letter written before the tag
     * in file lines.
     */
    enum class LogLevel(val value: Int, val short: Char) {
        VERBOSE(0, 'v'), DEBUG(1, 'd'), INFO(2, 'i'), WARN(3, 'w'), ERROR(4, 'e')
    }
}
