/*
 * A single-method callback that reports success and carries no data.
 */
package app.velrania.teamlink.sdk.listener

interface RTCSetSuccessListener {
    fun onSetSuccess()

}
