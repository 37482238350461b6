/*
 * Event for a failed conference info sync; both fields stay null until assigned.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.exception.CbExceptionType

class SyncConferenceInfoFailedEvent {
    var message: String? = null
    var exceptionType: CbExceptionType? = null
}
