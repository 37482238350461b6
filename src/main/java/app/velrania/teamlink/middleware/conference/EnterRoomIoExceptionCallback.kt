/*
 * Handles a network failure during the room-entry check by clearing the checking flag, logging the
 * message and reporting the NETWORK reason to the observer.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.EntryCheckFailed

import java.io.IOException

class EnterRoomIoExceptionCallback(private val component: ConferenceComponent) : ApiHandler.IOExceptionCallback {
    override fun onIOException(e: IOException) {
        component.run {
            isChecking = false
            CLog.w("${ConferenceComponent.TAG} Failed to enter room: ${e.message}")
            component.observer.onEntryCheckFailed(EntryCheckFailed.NETWORK)
        }
    }
}
