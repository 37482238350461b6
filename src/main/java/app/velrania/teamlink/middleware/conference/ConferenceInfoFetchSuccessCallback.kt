/*
 * Applies a fetched conference-info response to the component and notifies the observer. It copies
 * the lock, watermark and screen-share settings, then works out whether the local participant's
 * right to record changed. If that right is lost while recording, recording is stopped. Order
 * matters here: allowMemberRecording and audioOnly are compared with their old values before they
 * are overwritten.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.GetConferenceInfoResponse

class ConferenceInfoFetchSuccessCallback(
    private val component: ConferenceComponent,
    private val muteParticipantAudio: Boolean,
) : ApiHandler.SuccessCallback<GetConferenceInfoResponse> {
    override fun onSuccess(data: GetConferenceInfoResponse) {
        component.run {
            meetingLocked = data.meetingLocked
            waterMark = data.waterMark
            onlyHostShareScreen = data.onlyHostShareScreen
            val participant = localParticipant
            if (participant != null && allowMemberRecording != data.allowMemberRecording) {
                // Without a local participant the record role check is skipped; the remaining
                // fields and the observer call are still applied.
                val oldRecordRole =
                    participant.isOwnerOrHostOrCoHost() || component.allowMemberRecording || participant.allowedRecordingIds.contains(
                        participant.id,
                    )
                // Example: a plain member not in allowedRecordingIds, with the setting going from
                // true to false, gives oldRecordRole true and recordRole false. The observer then
                // hears false, and any running recording stops.
                val recordRole =
                    participant.isOwnerOrHostOrCoHost() || data.allowMemberRecording || participant.allowedRecordingIds.contains(
                        participant.id,
                    )
                if (oldRecordRole != recordRole) {
                    // Webinar attendees and device-share mode get no role notice, but the
                    // recording stop below still applies to them.
                    if (!component.isWebinarAttendees() && !component.inDeviceShareMode()) {
                        component.observer.onRecordRoleChange(recordRole)
                    }
                    if (!recordRole && participant.recording) {
                        component.stopRecord()
                        component.observer.onStopRecording()
                    }
                }
            }
            allowMemberRecording = data.allowMemberRecording
            // Sync state is sent only when an owner sees the meeting leave audio-only mode, so
            // this check must run before audioOnly is overwritten.
            if (component.isOwner && component.audioOnly && !data.audioOnly) {
                meetingRoom?.sendSyncState()
            }
            audioOnly = data.audioOnly
            observer.onConferenceInfoChanged(
                component.meetingLocked,
                component.waterMark,
                component.onlyHostShareScreen,
                component.allowMemberRecording,
                this@ConferenceInfoFetchSuccessCallback.muteParticipantAudio,
            )
        }
    }
}
