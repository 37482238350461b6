/*
 * Callbacks for connection progress, authentication (possibly resumed) and closing, either
 * normally or on error.
 */
package app.velrania.teamlink.sdk

interface CbConnectionListener {
    fun connected()
    fun authenticated(resumed: Boolean)
    fun connectionClosed()
    fun connectionClosedOnError(e: Exception)

    fun connecting()
}
