package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.command.MqttMessageUtils
import app.velrania.teamlink.middleware.model.ChatMessage
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.sdk.mqtt.TopicType
import org.json.JSONObject

/**
 * Chat of a webinar over MQTT. Text and files are published on the public, panelist or one
 * client's message topic with the sender's name and avatar, since attendees are not in the XMPP
 * room to look them up.
 */
class WebinarRoomChatImpl(
    apiDelegate: ApiDelegate,
    private val room: InWebinarRoom,
    private val conferenceComponent: ConferenceComponent
) : ChatImpl(apiDelegate, conferenceComponent) {

    override fun inDeviceShareMode(): Boolean = conferenceComponent.inDeviceShareMode()

    override fun getRoomId(): String? = room.mqttContact.meetingRoomID

    override fun getLocalParticipantId(): String? = room.getLocalParticipant()?.id

    override fun requireConferenceObserver(): ConferenceObserver? = room.requireConferenceObserver()

    override fun sendTextFileMsg(id: String?, message: String, isPanelists: Boolean) =
        room.sendTextMsg(!id.isNullOrEmpty(), id, isPanelists, senderData().put(MqttMessageUtils.TEXT, message))

    override fun sendChatFileMsg(chatFile: ChatFile) = room.sendChatFile(chatFile.isPrivate, chatFile.receiver,
        chatFile.isToPanelists, senderData().put(MqttMessageUtils.FILE, chatFileToJson(chatFile)))

    /**
     * Lists a text or file message that arrived on one of the message topics; the topic tells
     * whether it was private or for panelists only.
     */
    fun messageArrived(topic: String, json: JSONObject) {
        if (inDeviceShareMode()) return
        val data = json.optJSONObject(MqttMessageUtils.DATA) ?: return
        val sender = json.optString(MqttMessageUtils.FROM)
        val webinarSender = Participant(sender, false, data.optString(MqttMessageUtils.NICK_NAME),
            data.optString(MqttMessageUtils.AVATAR_URL))
        val isPrivate = topic == TopicType.topicMsgSelf
        when (json.optString(MqttMessageUtils.EVENT_TYPE)) {
            MqttMessageUtils.TEXT -> {
                val message = ChatMessage.Builder().setMessage(data.optString(MqttMessageUtils.TEXT))
                    .setSender(sender)
                    .setPrivate(isPrivate)
                    .setPanelists(topic == TopicType.topicMsgPanelist)
                    .build()
                message.webinarSender = webinarSender
                checkChatmsg(message)
            }
            MqttMessageUtils.FILE -> {
                val chatFile = parseJsonToChatFile(sender, data).copy(isPrivate = isPrivate)
                chatFile.webinarSender = webinarSender
                checkFilemsg(chatFile)
            }
        }
    }

    private fun senderData(): JSONObject = JSONObject()
        .put(MqttMessageUtils.NICK_NAME, conferenceComponent.getDisplayName())
        .put(MqttMessageUtils.AVATAR_URL, conferenceComponent.avatarUrl)
}
