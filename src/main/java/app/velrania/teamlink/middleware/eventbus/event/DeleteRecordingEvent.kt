/*
 * Carries the RecordingBean to delete, stored as passed without copying.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.RecordingBean

class DeleteRecordingEvent(val recordingBean: RecordingBean)
