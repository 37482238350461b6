/*
 * Runs after conference settings were saved to the server. It stores the sent values in the
 * component, notifies the observer, calls admitJoin when the meeting is unlocked, and pushes sync
 * state to the rooms that exist.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler

import okhttp3.ResponseBody

class ConferenceInfoSyncSuccessCallback(private val locked: Boolean, private val component: ConferenceComponent, private val mark: Boolean, private val shareScreen: Boolean, private val allowRecording: Boolean, private val muteParticipantAudio: Boolean) : ApiHandler.SuccessCallback<ResponseBody> {
    override fun onSuccess(data: ResponseBody) {
        var lockChanged = false
        // Compared before meetingLocked is overwritten below. A lock change fires
        // onConferenceLockSet and sends the sync to the waiting room instead of the meeting room.
        if (locked != component.meetingLocked) {
            component.observer.onConferenceLockSet(locked)
            lockChanged = true
        }
        component.run {
            this.meetingLocked = locked
            this.waterMark = mark
            this.onlyHostShareScreen = shareScreen
            this.allowMemberRecording = allowRecording
            this.muteParticipantAudio = this@ConferenceInfoSyncSuccessCallback.muteParticipantAudio
            observer.onConferenceInfoChanged(
                this.meetingLocked,
                this.waterMark,
                this.onlyHostShareScreen,
                this.allowMemberRecording,
                this@ConferenceInfoSyncSuccessCallback.muteParticipantAudio
            )
            if (!locked) {
                admitJoin()
            }
            if (lockChanged) {
                waitingRoom?.sendSyncState()
            } else {
                meetingRoom?.sendSyncState()
            }
            // The breakout hall room is synced in both cases, when it exists.
            breakoutHallRoom?.sendSyncState()
        }
    }
}
