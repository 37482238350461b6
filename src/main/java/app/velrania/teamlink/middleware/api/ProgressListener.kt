/*
 * Receives progress updates carrying a byte count, a total length and a done flag.
 */
package app.velrania.teamlink.middleware.api

interface ProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
