/*
 * Copies the meeting room returned by the server into the component's fields, then posts
 * MeetingInfoReady on the default EventBus.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.MeetingInfoReady
import app.velrania.teamlink.middleware.model.MeetingRoom

import org.greenrobot.eventbus.EventBus

class MeetingRoomSuccessCallback(private val component: ConferenceComponent) :
    ApiHandler.SuccessCallback<MeetingRoom> {
    override fun onSuccess(data: MeetingRoom) {
        component.run {
            // A null creator id, name or creator name is stored as an empty string rather than
            // null.
            creatorId = data.creatorId ?: ""
            meetingLocked = data.meetingLock
            waterMark = data.waterMark
            onlyHostShareScreen = data.onlyHostShareScreen
            allowJoinBeforeHost = data.joinBeforeHost
            allowMemberRecording = data.allowMemberRecording
            name = data.name ?: ""
            creatorName = data.creatorName ?: ""
            creatorPlanCode = data.creatorPlanCode
            audioOnly = data.audioOnly
            // Posted last, after every field is set, so subscribers read the updated values.
            EventBus.getDefault().post(MeetingInfoReady())
        }
    }
}
