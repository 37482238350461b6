/*
 * Holds one process-wide set of connection settings and builds MQTT topic names from them. Every
 * topic is a getter, so each read reflects the latest setConfig call. MqttConnection sets these
 * values before it subscribes or unsubscribes.
 */
package app.velrania.teamlink.sdk.mqtt

object TopicType {
    private const val TEAMLINK_WEBINAR = "teamlink/webinar"
    var env = ""
    var roomId = ""
    var topicId = ""
    var clientId = ""

    fun setConfig(env: String, roomId: String, topicId: String, clientId: String) {
        this.env = env
        this.roomId = roomId
        this.topicId = topicId
        this.clientId = clientId
    }

    /**
     * For example, env "prod", roomId "r1" and topicId "t1" give "teamlink/webinar/prod/r1/t1".
     * With clientId "c1", topicCmdSelf is then ".../cmd/c1".
     */
    val header get() = "$TEAMLINK_WEBINAR/$env/$roomId/$topicId"

    val topicBroadcast get() = "$header/cmd/broadcasting"
    val topicBroadcastPaused get() = "$header/cmd/broadcastingPaused"
    val topicAllowAudio get() = "$header/cmd/allowAudio"
    val topicMutePolicy get() = "$header/cmd/mute-policy"
    val topicChatPolicy get() = "$header/cmd/chat-policy"
    val topicCommon get() = "$header/cmd/common"
    val topicUser get() = "$header/user"
    val topicMsgPublic get() = "$header/msg/public"
    val topicMsgPanelist get() = "$header/msg/panelist"
    val topicCmdSelf get() = "$header/cmd/$clientId"
    /**
     * topicCmd and topicMsg end in a slash so an id can be appended. Neither is in the
     * subscribe list.
     */
    val topicCmd get() = "$header/cmd/"
    val topicMsgSelf get() = "$header/msg/$clientId"
    val topicMsg get() = "$header/msg/"
    val topicServer get() = "$header/server"
    /**
     * Each call builds a new list of twelve topic names from the current settings. Both
     * subscribing and unsubscribing use this list.
     */
    fun getSubscribeTopick(): List<String> {
        return mutableListOf(
            topicBroadcastPaused,
            topicAllowAudio,
            topicMutePolicy,
            topicBroadcast,
            topicChatPolicy,
            topicCmdSelf,
            topicCommon,
            topicMsgPanelist,
            topicMsgPublic,
            topicMsgSelf,
            topicUser,
            topicServer
        )
    }
}
