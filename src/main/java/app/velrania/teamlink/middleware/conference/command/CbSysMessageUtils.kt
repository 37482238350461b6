/*
 * Builds the JSON text messages that meeting participants exchange as system commands, reads
 * received policy JSON back into command objects, and decides from a remote host's os code and
 * version whether that host can handle them. Every generate method makes a fresh JSONObject. All
 * but the three policy builders put a type field and return the JSON text; the policy builders
 * return the object itself with no type. The two version checks share the same os-code branches
 * but treat a local host differently. The parse methods return null on malformed input, and the
 * object holds no state.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Participant
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constants are the wire keys and type values written by the generate methods below, so
 * renaming a value changes what peers receive.
 */
object CbSysMessageUtils {
    const val MESSAGE = "message"
    const val TRANSFER_CMD = "transfer-command"
    const val KICK_PARTICIPANT = "kick-participant"
    const val UNMUTE_PARTICIPANT = "unmute-participant"
    const val HOST_LOWER_HAND = "host-lower-hand"
    const val END_MEETING = "end-meeting"
    const val ADMIT_JOIN = "admit-join"
    const val REJECT_JOIN = "reject-join"
    const val SHARE_RESULT = "share-result"
    const val PRIVATE_FILE = "private-file"
    const val SYNC_STATE = "sync-state"
    const val SYNC_PWA = "sync-pwa-message"
    const val REACTION = "reaction"
    const val MAKE_PANELIST = "promote-panelist"
    const val MAKE_ATTENDEE = "make-attendee"
    const val STOP_SHARING = "stop-sharing"
    const val STOP_RECORDING = "stop-recording"
    const val WEBINAR_HOST_PASSWORDS = "webinar-host-passwords"
    const val WEBINARINFO = "webinarInfo"
    const val WEBINAR_PROMOTE_PANELIST_PASSWORD = "webinarPromotePanelistPassword"
    const val ATTENDEE_ENTER_CHECK_PASSWORD = "attendeeEntercheckPassword"

    const val LAUNCH_POLL = "launch-poll"
    const val LAUNCH_NOTES = "launch-notes"
    const val KEY_ID = "id"
    const val KEY_FILE = "file"
    const val KEY_POINTS = "points"


    const val KEY_CONTENT = "content"
    const val KEY_MESSAGE_TIMESTAMP = "messageTimeStamp"
    const val KEY_COUNT_DOWN = "countDown"

    const val KEY_EMOJI = "emoji"

    const val KEY_TIMESTAMP = "timestamp"
    const val WEBINAR_INFO = "webinar-info"
    const val OWNER_MANAGE_KEY = "owner-manageKey"
    const val MANAGE_KEY = "manageKey"
    const val MOVE_TO = "moveTo"
    const val UPDATE_STATUS = "updateStatus"
    const val KEY_VALUE = "value"
    const val ROOM_ID = "roomId"
    const val BREAKOUT_HALL_ROOM_ID = "breakoutRoomHallId"

    const val HOST_TURN_ON_OFF_LIVE_TRANSCRIPT = "host-turn-on-off-live-transcript"
    const val KEY_CMD = "command"
    const val KEY_ATTRS = "attributes"
    const val KEY_TYPE = "type"
    const val IS_ON = "isOn"
    const val MEETING_INFO = "meetingInfo"
    const val KEY_SHAPE = "shape"

    const val KEY_COLOR = "color"
    const val KEY_TEXT = "text"
    const val KEY_BOLD = "bold"
    const val KEY_ITALIC = "italic"
    const val KEY_SIZE = "size"

    const val KEY_SHAPES = "shapes"
    const val KEY_SHAPE_IDS = "shapeIds"
    const val KEY_LAYOUT = "layout"
    const val CHANGE_LAYOUT = "change-layout"
    const val KEY_VIDEO = "video"
    const val KEY_AUDIO = "audio"
    const val KEY_HIGHLIGHT = "highlight"

    const val KEY_ASK_FOR_HELP = "askForHelpType"
    const val ASK_FOR_HELP_INVITE = "invite"
    const val ASK_FOR_HELP_AGREED = "agree"
    const val ASK_FOR_HELP_REJECTED = "reject"
    const val END = "end"
    const val END_TIME = "endTime"
    const val BREAKOUT_ROOM = "breakoutRoom"
    const val WHITEBOARD = "whiteboard"
    const val ASK_FOR_HELP = "askForHelp"
    const val KEY_ACTION = "action"
    const val ADD = "add"
    const val DELETE = "delete"
    const val END_ALL = "endAll"
    const val CLEAR = "clear"
    const val CODE = "code"
    const val SYNC_STATUS = "syncStatus"
    const val UNASSIGN = "unassign"

    const val SYNC = "sync"
    const val KEY_STATUS = "status"

    // Minimum client versions of the remote host, per platform
    private const val TRANSFER_CMD_MIN_VER_ANDROID = 308
    private const val TRANSFER_CMD_MIN_VER_IOS = 308
    private const val TRANSFER_CMD_MIN_VER_DESKTOP = 12500
    private const val TRANSFER_CMD_MIN_VER_ROOMS = 11100

    private const val TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_ANDROID = 968
    private const val TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_IOS = 459
    private const val TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_DESKTOP = 14600
    private const val TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_ROOMS = 11100
    /**
     * A single Android build that isSupportLiveTranscript rejects even though it is above the
     * Android live-transcript minimum.
     */
    private const val TRANSFER_CMD_LIVE_TRANSCRIPT_NOT_SUPPORT_976 = 976


    /**
     * Returns true only for a remote host whose version reaches the minimum for its os code. A
     * null host, a local host, a null os, or an os code outside the listed ones all fall through
     * to false. Example: os "w" with version 12499 gives false, and 12500 gives true.
     */
    fun shouldUseTransferCMD(host: Participant?): Boolean {
        if (host == null || host.local) {
            return false
        }
        // Each group of os codes is compared against its own minimum, and codes sharing a branch
        // share one threshold.
        host.os?.let {
            when (it) {
                "a" -> {
                    return host.version >= TRANSFER_CMD_MIN_VER_ANDROID
                }

                "i" -> {
                    return host.version >= TRANSFER_CMD_MIN_VER_IOS
                }

                "w", "l", "m" -> {
                    return host.version >= TRANSFER_CMD_MIN_VER_DESKTOP
                }

                "rw", "rm" -> {
                    return host.version >= TRANSFER_CMD_MIN_VER_ROOMS
                }
            }
        }
        return false
    }

    /**
     * Uses the same os branches as shouldUseTransferCMD but with the live-transcript minimums. A
     * local host returns true here without any version check, where shouldUseTransferCMD returns
     * false. A null host, a null os or an unlisted os code gives false.
     */
    fun isSupportLiveTranscript(host: Participant?): Boolean {
        host?.let {
            if (it.local) return true
            it.os?.let { os ->
                when (os) {
                    "a" -> {
                        // Example: Android version 967 gives false, 975 gives true, 976 gives
                        // false because of the exclusion, and 977 gives true.
                        return it.version >= TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_ANDROID && it.version != TRANSFER_CMD_LIVE_TRANSCRIPT_NOT_SUPPORT_976
                    }

                    "i" -> {
                        return it.version >= TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_IOS
                    }

                    "w", "l", "m" -> {
                        return it.version >= TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_DESKTOP
                    }

                    "rw", "rm" -> {
                        return it.version >= TRANSFER_CMD_LIVE_TRANSCRIPT_MIN_VER_ROOMS
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns the bare policy object with no type key. The keys must match the ones
     * parseJsonToMutePolicyCommand reads, including "allowAudioUnmuted", which is spelled with a
     * lowercase m unlike the parameter.
     */
    fun generateMutePolicyCommand(
        mutedAll: Boolean,
        startAudioMuted: Boolean,
        allowAudioUnMuted: Boolean
    ): JSONObject {
        val cmd = JSONObject()
        cmd.put("mutedAll", mutedAll)
        cmd.put("startAudioMuted", startAudioMuted)
        cmd.put("allowAudioUnmuted", allowAudioUnMuted)
        return cmd
    }

    fun generateRecordingPolicyCommand(allowRecordingIds: ArrayList<String>): JSONObject {
        val cmd = JSONObject()
        // The value is the array's JSON text stored as a string, not a nested array. For example,
        // ["u1","u2"] is stored as the string "[\"u1\",\"u2\"]", so a reader has to parse it a
        // second time.
        cmd.put("allowedRecordingIds", JSONArray(allowRecordingIds).toString())
        return cmd
    }

    /**
     * getBoolean throws JSONException when a key is missing or its value is not a boolean or a
     * "true"/"false" string. That exception is logged, and the method returns null instead of a
     * partial command.
     */
    fun parseJsonToMutePolicyCommand(json: JSONObject): MutePolicyCommand? {
        try {
            val mutedAll = json.getBoolean("mutedAll")
            val startAudioMuted = json.getBoolean("startAudioMuted")
            val allowedAudioUnMuted = json.getBoolean("allowAudioUnmuted")
            return CommandUtils.generateMutePolicyCommand(mutedAll, startAudioMuted, allowedAudioUnMuted)
        } catch (e: JSONException) {
            CLog.e("Parse Json to MutePolicyCommand exception, ${e.message}")
        }
        return null
    }

    /**
     * Reads back the key that generateChatPolicyCMD writes. A missing permission key raises
     * JSONException, which is logged, and the method returns null.
     */
    fun parseJsonToChatPolicyCommand(json: JSONObject): ChatPolicyCommand? {
        try {
            val permission = json.getString(ChatPolicyCommand.PERMISSION_ATTR_NAME)
            return CommandUtils.generateChatPolicyCommand(permission)
        } catch (e: JSONException) {
            CLog.e("Parse Json to ChatPolicyCommand exception, ${e.message}")
        }
        return null
    }

    /**
     * The type literal is the same text as TRANSFER_CMD. When attributes is null, the "attributes"
     * key is left out rather than sent as null.
     */
    fun generateTransferCMD(cmd: String, attributes: JSONObject?): String {
        val transferCMD = JSONObject()
        transferCMD.put(KEY_TYPE, "transfer-command")
        transferCMD.put(KEY_CMD, cmd)
        attributes?.let {
            transferCMD.putOpt(KEY_ATTRS, attributes)
        }

        return transferCMD.toString()
    }

    /**
     * Same envelope as the overload above, but it carries a single string under "value" instead of
     * an attributes object.
     */
    fun generateTransferCMD(cmd: String, value: String): String {
        val transferCMD = JSONObject()
        transferCMD.put(KEY_TYPE, TRANSFER_CMD)
        transferCMD.put(KEY_CMD, cmd)
        transferCMD.put(KEY_VALUE, value)
        return transferCMD.toString()
    }

    /**
     * The type literal is the same text as KICK_PARTICIPANT. The message has no other fields.
     */
    fun generateKickParticipant(): String {
        val kickMsg = JSONObject()
        kickMsg.put(KEY_TYPE, "kick-participant")
        return kickMsg.toString()
    }

    /**
     * Returns the bare object with no type. Its key is shared with ChatPolicyCommand, which lets
     * parseJsonToChatPolicyCommand read it back.
     */
    fun generateChatPolicyCMD(permission: String): JSONObject {
        val chatPolicy = JSONObject()
        chatPolicy.put(ChatPolicyCommand.PERMISSION_ATTR_NAME, permission)
        return chatPolicy
    }

    fun generateHostLowerHand(): String {
        val hostCmd = JSONObject()
        hostCmd.put(KEY_TYPE, HOST_LOWER_HAND)
        return hostCmd.toString()
    }

    fun generateEndMeeting(): String {
        val endMeetingMsg = JSONObject()
        endMeetingMsg.put(KEY_TYPE, END_MEETING)
        return endMeetingMsg.toString()
    }

    /**
     * Carries the room to join and, optionally, the breakout hall room.
     */
    fun generateAdmitJoin(roomId: String, breakoutHallRoomId: String?): String {
        val admitMsg = JSONObject()
        admitMsg.put(KEY_TYPE, ADMIT_JOIN)
        admitMsg.put(ROOM_ID, roomId)
        // org.json drops a key when put is given null, so a null breakoutHallRoomId leaves
        // breakoutRoomHallId out of the message.
        admitMsg.put(BREAKOUT_HALL_ROOM_ID, breakoutHallRoomId)
        return admitMsg.toString()
    }

    fun generateRejectJoin(): String {
        val rejectMsg = JSONObject()
        rejectMsg.put(KEY_TYPE, REJECT_JOIN)
        return rejectMsg.toString()
    }

    fun generateSyncState(): String {
        val cmd = JSONObject()
        cmd.put(KEY_TYPE, SYNC_STATE)
        return cmd.toString()
    }

    fun generateReactionMsg(emoji: String): String {
        val cmd = JSONObject()
        cmd.put(KEY_TYPE, REACTION)
        cmd.put(KEY_EMOJI, emoji)
        return cmd.toString()
    }

    /**
     * isOn carries the requested state: true turns the live transcript on and false turns it off.
     */
    fun generateTurnOnLiveTranscript(isON: Boolean): String {
        val json = JSONObject()
        json.put(KEY_TYPE, HOST_TURN_ON_OFF_LIVE_TRANSCRIPT)
        json.put(IS_ON, isON)
        return json.toString()
    }

    /**
     * responseStr is embedded as an escaped string value under meetingInfo, not as a nested JSON
     * object.
     */
    fun generateMakeAttendeeMsg(responseStr: String): String {
        val cmd = JSONObject()
        cmd.put(KEY_TYPE, MAKE_ATTENDEE)
        cmd.put(MEETING_INFO, responseStr)
        return cmd.toString()
    }

    /**
     * Same shape as generateMakeAttendeeMsg; only the type value differs.
     */
    fun generateMakePanelistMsg(responseStr: String): String {
        val cmd = JSONObject()
        cmd.put(KEY_TYPE, MAKE_PANELIST)
        cmd.put(MEETING_INFO, responseStr)
        return cmd.toString()
    }

    fun generateStopSharing(): String {
        val shareMsg = JSONObject()
        shareMsg.put(KEY_TYPE, STOP_SHARING)
        return shareMsg.toString()
    }

    fun generateStopRecording(): String {
        val stopRecordingMsg = JSONObject()
        stopRecordingMsg.put(KEY_TYPE, STOP_RECORDING)
        return stopRecordingMsg.toString()
    }

    /**
     * Puts both passwords in one message under two separate keys.
     */
    fun generateWebinarHostPassword(panelistPassword: String, attendeePassword: String): String {
        val storedPasswordMsg = JSONObject()
        storedPasswordMsg.put(KEY_TYPE, WEBINAR_HOST_PASSWORDS)
        storedPasswordMsg.put(WEBINAR_PROMOTE_PANELIST_PASSWORD, panelistPassword)
        storedPasswordMsg.put(ATTENDEE_ENTER_CHECK_PASSWORD, attendeePassword)
        return storedPasswordMsg.toString()
    }

    fun generateWebinarInfo(info: String): String {
        val webinarInfoMsg = JSONObject()
        webinarInfoMsg.put(KEY_TYPE, WEBINAR_INFO)
        webinarInfoMsg.put(WEBINARINFO, info)
        return webinarInfoMsg.toString()
    }

    fun generateManageKey(key: String): String {
        val manageKeyMsg = JSONObject()
        manageKeyMsg.put(KEY_TYPE, OWNER_MANAGE_KEY)
        manageKeyMsg.put(MANAGE_KEY, key)
        return manageKeyMsg.toString()
    }

    /**
     * Breakout-room messages share type "breakoutRoom" and are told apart by their action field.
     * Here the action is moveTo and the group id goes under "id".
     */
    fun generateMoveToMsg(groupId: String): String {
        // run returns its last expression, so the toString() result becomes the method's return
        // value.
        return JSONObject().run {
            put(KEY_TYPE, BREAKOUT_ROOM)
            put(KEY_ACTION, MOVE_TO)
            put(KEY_ID, groupId)
            toString()
        }
    }

    fun generateUnAssign(): String {
        return JSONObject().run {
            put(KEY_TYPE, BREAKOUT_ROOM)
            put(KEY_ACTION, UNASSIGN)
            toString()
        }
    }

    /**
     * Sends exactly one of "agree" or "reject" under askForHelpType.
     */
    fun generateAnsAskForHelp(isAgree: Boolean): String {
        return JSONObject().run {
            put(KEY_TYPE, BREAKOUT_ROOM)
            put(KEY_ACTION, ASK_FOR_HELP)
            if (isAgree) {
                put(KEY_ASK_FOR_HELP, ASK_FOR_HELP_AGREED)
            } else {
                put(KEY_ASK_FOR_HELP, ASK_FOR_HELP_REJECTED)
            }
            toString()
        }
    }

    /**
     * The timestamp is taken when the message is built, in milliseconds since the epoch, not when
     * it is delivered.
     */
    fun generateBreakOutMsg(msg: String): String {
        return JSONObject().run {
            put(KEY_TYPE, BREAKOUT_ROOM)
            put(KEY_ACTION, MESSAGE)
            put(KEY_CONTENT, msg)
            put(KEY_MESSAGE_TIMESTAMP, System.currentTimeMillis())
            toString()
        }
    }

    /**
     * A null countDown leaves the countDown key out entirely. A value of 0 is still sent.
     */
    fun generateEndBreakOutRoom(countDown: Int?): String {
        return JSONObject().run {
            put(KEY_TYPE, BREAKOUT_ROOM)
            put(KEY_ACTION, END)
            countDown?.let {
                put(KEY_COUNT_DOWN, it)
            }

            toString()
        }
    }

    /**
     * Carries only the type and the syncStatus action, with no payload.
     */
    fun generateSyncStats(): String {
        return JSONObject().run {
            put(KEY_TYPE, BREAKOUT_ROOM)
            put(KEY_ACTION, SYNC_STATUS)
            toString()
        }
    }

}
