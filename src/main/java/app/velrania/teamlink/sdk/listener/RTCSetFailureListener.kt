/*
 * A single-method callback that reports a failure with an optional message.
 */
package app.velrania.teamlink.sdk.listener

interface RTCSetFailureListener {
    fun onSetFailure(message: String?)

}
