/*
 * Handles an error body from the room-entry check. It clears the checking flag, parses the body as
 * JSON and turns its code into an EntryCheckFailed reason for the observer. Bodies that cannot be
 * parsed and codes that are not listed both end as the HTTP reason.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.EnterCheckErrorResponse
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.EntryCheckFailed

import com.google.gson.Gson
import com.google.gson.JsonParseException

class EnterRoomErrorStringCallback(private val component: ConferenceComponent, private val id: String) : ApiHandler.ErrorStringCallback {
    override fun onError(error: String) {
        component.run {
            // Cleared before parsing so the flag is reset on every path, including the early
            // return.
            isChecking = false
            // A JsonParseException yields null, which takes the unreadable-body branch.
            val errorResponse = try {
                Gson().fromJson(error, EnterCheckErrorResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
            if (errorResponse == null) {
                CLog.w("${ConferenceComponent.TAG} Failed to enter room: unreadable error body")
                component.observer.onEntryCheckFailed(EntryCheckFailed.HTTP)
                return
            }
            CLog.w("${ConferenceComponent.TAG} Failed to enter room: ${errorResponse.message}")
            // Example: code 403003 gives PASSWORD_REQUIRED, while a code not listed here, such as
            // 500000, falls to HTTP.
            when (errorResponse.code) {
                403003 -> component.observer.onEntryCheckFailed(EntryCheckFailed.PASSWORD_REQUIRED)
                400444 -> component.observer.onEntryCheckFailed(EntryCheckFailed.VERSION_TOO_LOW)
                403017 -> component.observer.onEntryCheckFailed(EntryCheckFailed.MEETING_HOST_TRAIL_END)
                // Only this code forwards the server's requestID; 404001 and 403020 forward the id
                // given to this callback instead.
                403014 -> component.observer.onEntryCheckFailed(
                    EntryCheckFailed.GLOBAL_ACCESS_CN,
                    errorResponse.requestID
                )

                403015 -> component.observer.onEntryCheckFailed(EntryCheckFailed.GLOBAL_ACCESS_FO)
                404001 -> component.observer.onEntryCheckFailed(
                    EntryCheckFailed.MEETING_DOS_NOT_EXIST,
                    id
                )

                403020 -> component.observer.onEntryCheckFailed(EntryCheckFailed.JOIN_TOO_EARLY, id)
                else -> component.observer.onEntryCheckFailed(EntryCheckFailed.HTTP)
            }
        }
    }
}
