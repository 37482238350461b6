package app.velrania.teamlink.sdk.mqtt

/**
 * Topic names are rebuilt on each call from the current config. For example, env "prod", roomId
 * "r1", topicId "t1" gives "teamlink/webinar/prod/r1/t1/user".
 */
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

    fun getHeader() = "$TEAMLINK_WEBINAR/$env/$roomId/$topicId"

    fun getTopicBroadcast() = "${getHeader()}/cmd/broadcasting"
    fun getTopicBroadcastPaused() = "${getHeader()}/cmd/broadcastingPaused"
    fun getTopicAllowAudio() = "${getHeader()}/cmd/allowAudio"
    fun getTopicMutePolicy() = "${getHeader()}/cmd/mute-policy"
    fun getTopicChatPolicy() = "${getHeader()}/cmd/chat-policy"
    fun getTopicCommon() = "${getHeader()}/cmd/common"
    fun getTopicUser() = "${getHeader()}/user"
    fun getTopicMsgPublic() = "${getHeader()}/msg/public"
    fun getTopicMsgPanelist() = "${getHeader()}/msg/panelist"
    fun getTopicCmdSelf() = "${getHeader()}/cmd/$clientId"
    /**
     * getTopicCmd and getTopicMsg end in a slash so an id can be appended. Neither is in the
     * subscribe list.
     */
    fun getTopicCmd() = "${getHeader()}/cmd/"
    fun getTopicMsgSelf() = "${getHeader()}/msg/$clientId"
    fun getTopicMsg() = "${getHeader()}/msg/"
    fun getTopicServer() = "${getHeader()}/server"
    /**
     * Builds a new list on each call, so disConnect unsubscribes the topics of the config current
     * at that moment.
     */
    fun getSubscribeTopick(): List<String> {
        return mutableListOf(
            getTopicBroadcastPaused(),
            getTopicAllowAudio(),
            getTopicMutePolicy(),
            getTopicBroadcast(),
            getTopicChatPolicy(),
            getTopicCmdSelf(),
            getTopicCommon(),
            getTopicMsgPanelist(),
            getTopicMsgPublic(),
            getTopicMsgSelf(),
            getTopicUser(),
            getTopicServer()
        )
    }
}
