/*
 * Process-wide mutable singleton holding the current conference's session and UI state, read and
 * written directly by callers. onJoin clears nearly every field and stamps the entry time, so it
 * must run when a conference is entered. onMeetingRoomChanged clears a smaller subset: spotlight,
 * sharing, camera facing, chat text and paint colour. It keeps the join time, manage key, webinar
 * data and breakout state across a room change.
 */
package app.velrania.teamlink.middleware.model

import app.velrania.teamlink.middleware.api.response.GetMqttResponse
import app.velrania.teamlink.middleware.api.response.WebinarInfoResponse

object ConfStatus {
    /**
     * Neither reset method touches this, so the last policy set survives joins and room changes.
     */
    var chatPolicy = "all"
    /**
     * Both resets assign a new set instead of clearing this one, so a caller that kept the old
     * reference still sees the old contents.
     */
    var spotlightSet: Set<String> = HashSet()

    /**
     * 开始共享时是否为前置摄像头
     */
    var isFrontFacingWhenStartSharing = true

    var isInBreakoutRoom = false
    var breakoutRoomModel : BreakoutRoomModel? = null
    var audioOrViewOpened = false

    var audioOrViewOpend = false

    /**
     * 互动视图输入的内容
     */
    var chatFragmentText = ""

    var mqttResponse: GetMqttResponse? = null

    var needRecordWhenTwoParticipants = false

    // 进入会议室时间
    var conferenceStartTime: Long = 0

    /**
     * Also called as isSharingView(); the getter's JVM name is moved so both forms exist.
     */
    var isSharingView = false
        /**
         * Renaming the property getter lets the explicit isSharingView() below exist; otherwise
         * both would compile to the same JVM method and clash.
         */
        @JvmName("sharingView") get

    fun isSharingView(): Boolean = isSharingView

    var manageKey: String? = null

    var isMuteParticipantsOnEntry = false

    var hasBroadCastOnPractice = false
    var hasStartRecordFromBroadcast = false

    var webinarResponse:WebinarInfoResponse? = null

    /**
     * Both reset methods restore -1, so -1 is the state at the start of every join or room.
     */
    var whiteboardPaintColor = -1

    /**
     * This leaves conferenceStartTime, manageKey, webinarResponse, breakout fields and the
     * recording flags untouched.
     */
    fun onMeetingRoomChanged() {
        spotlightSet = HashSet()
        isSharingView = false
        isFrontFacingWhenStartSharing = true
        chatFragmentText = ""
        whiteboardPaintColor = -1
    }

    /**
     * conferenceStartTime is set to the wall-clock time at this call, so elapsed time counts from
     * the last join.
     */
    fun onJoin() {
        spotlightSet = HashSet()
        isSharingView = false
        isFrontFacingWhenStartSharing = true
        chatFragmentText = ""
        conferenceStartTime = System.currentTimeMillis()
        audioOrViewOpened = false
        manageKey = null
        webinarResponse = null
        hasStartRecordFromBroadcast = false
        hasBroadCastOnPractice = false
        breakoutRoomModel = null
        audioOrViewOpend = false
        isMuteParticipantsOnEntry = false
        whiteboardPaintColor = -1
    }
}
