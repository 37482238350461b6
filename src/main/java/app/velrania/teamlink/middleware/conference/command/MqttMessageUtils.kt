/*
 * Builds the JSON strings sent over MQTT for conference events, and converts a received contact
 * into a Participant. Each generator creates a fresh JSONObject, nests any payload under "data",
 * stamps "env" from environment and "from" with a client id, then returns toString(). environment
 * and clientId are shared, mutable state on this singleton, so they must be assigned before
 * generating messages or every message carries their empty defaults. Some messages carry an
 * "eventType"; the settings messages (broadcast, chat policy, allow audio, mute policy) carry only
 * "data", so receivers have to tell them apart by the keys inside it.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.middleware.model.MqttContact
import app.velrania.teamlink.middleware.model.Participant
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton object: environment and clientId are held once per process and read by every generator
 * at call time.
 */
object MqttMessageUtils {
    /**
     * Constants below are either JSON keys or the string values written under "eventType".
     */
    const val UPDATE = "update"
    const val MESSAGE = "message"
    const val EVENT = "event"
    const val EVENT_TYPE = "eventType"
    const val FROM = "from"
    const val JOIN = "join"
    const val LEAVE = "leave"
    const val DATA = "data"
    const val ENV = "env"
    const val LAUNCH_POLL = "launch-poll"
    const val SHARE_RESULT = "share-result"
    const val NICK = "nick"
    const val TEXT = "text"
    const val FILE = "file"
    const val END_ALL = "end-all"
    const val MUTE_ALL = "mute-all"
    const val UNMUTE_ALL = "unmute-all"
    const val HOST_LOWERHAND = "host-lowerhand"
    const val HOST_MUTE = "host-mute"
    const val HOST_KICK = "host-kick"
    const val SYNC_PWA = "sync-pwa"
    const val NICK_NAME = "nickName"
    const val AVATAR_URL = "avatarURL"
    const val RAW_DATA = "rawData"
    const val ALLOW_AUDIO = "allowAudio"
    const val BROADCASTING = "broadcasting"
    const val BROADCASTING_PAUSED = "broadcastingPaused"
    const val CHAT_POLICY = "chatPolicy"
    const val ATTENDEE_PASSWORD = "attendeeEntercheckPassword"
    const val MAKE_ATTENDEE = "make-attendee"
    const val MAKE_PANELIST = "promote-panelist"
    const val ATTENDEE_NUM = "attendeeNum"
    const val PANELIST_NUM = "panelistNum"
    const val PANELIST_PASSWORD = "webinarPromotePanelistPassword"
    const val TIMESTAMP = "timestamp"
    const val CLIENT_ID = "clientID"
    const val POLLING_ID = "pollingId"

    /**
     * Written into "env" of every outgoing message; stays "" until assigned.
     */
    var environment: String = ""
    /**
     * Used as "from" by every generator except generateLeaveUserInfo, whose parameter of the same
     * name hides this field.
     */
    var clientId: String = ""

    /**
     * The caller's JSONObject is nested as an object, not as a string; result has the shape
     * {"eventType":"join","env":…,"data":{…},"from":…}.
     */
    @Throws(JSONException::class)
    fun generateJoinUserInfo(data: JSONObject): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, JOIN)
        message.put(ENV, environment)
        message.put(DATA, data)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Same shape as the join message, with eventType "update".
     */
    @Throws(JSONException::class)
    fun generateUpdateUserInfo(data: JSONObject): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, UPDATE)
        message.put(ENV, environment)
        message.put(DATA, data)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Inside this method, clientId means the parameter, so generateLeaveUserInfo("abc") yields
     * data.clientID "abc" and from "abc", whatever the shared clientId holds.
     */
    fun generateLeaveUserInfo(clientId: String): String {
        val data = JSONObject()
        data.put(CLIENT_ID, clientId)

        val message = JSONObject()
        message.put(EVENT_TYPE, LEAVE)
        message.put(ENV, environment)
        message.put(DATA, data)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * No eventType is set; the message is only
     * {"data":{"broadcasting":true|false},"env":…,"from":…}.
     */
    fun generateBroadcast(isBroadcast: Boolean): String {
        val data = JSONObject()
        data.put(BROADCASTING, isBroadcast)

        val message = JSONObject()
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }
    /**
     * Same shape as generateBroadcast but keyed "broadcastingPaused", so a receiver distinguishes
     * the two by the data key alone.
     */
    fun generateBroadcastPaused(isBroadcast: Boolean): String {
        val data = JSONObject()
        data.put(BROADCASTING_PAUSED, isBroadcast)

        val message = JSONObject()
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * The permission string is passed through unchanged under "chatPolicy", with no eventType.
     */
    fun generateSetChatPolicy(permission: String): String {
        val data = JSONObject()
        data.put(CHAT_POLICY, permission)

        val message = JSONObject()
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * The password travels in plain form inside data under "attendeeEntercheckPassword".
     */
    fun generateMakeAttendee(attendeeEntercheckPassword: String): String {
        val data = JSONObject()
        data.put(ATTENDEE_PASSWORD, attendeeEntercheckPassword)

        val message = JSONObject()
        message.put(EVENT_TYPE, MAKE_ATTENDEE)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Mirrors generateMakeAttendee with eventType "promote-panelist" and the password under
     * "webinarPromotePanelistPassword".
     */
    fun generateMakePanelist(webinarPromotePanelistPassword: String): String {
        val data = JSONObject()
        data.put(PANELIST_PASSWORD, webinarPromotePanelistPassword)

        val message = JSONObject()
        message.put(EVENT_TYPE, MAKE_PANELIST)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Carries no data and no target id, only eventType, env and from; the same holds for host-mute
     * and host-kick below.
     */
    fun generateLowHand(): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, HOST_LOWERHAND)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    fun generateHostMute(): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, HOST_MUTE)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    fun generateKick(): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, HOST_KICK)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Ids are copied in list order; an empty list produces "allowAudio":[] instead of omitting the
     * key.
     */
    fun generateAllowAudio(clientIds: List<String>): String {
        val ids = JSONArray()
        for (id in clientIds) {
            ids.put(id)
        }

        val data = JSONObject()
        data.put(ALLOW_AUDIO, ids)

        val message = JSONObject()
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * No eventType is written; the three flags go into data under literal keys.
     */
    fun generateAttendeeMutePolicy(
        mutedAll: Boolean,
        startAudioMuted: Boolean,
        allowAudioUnMuted: Boolean
    ): String {
        val data = JSONObject()
        data.put("mutedAll", mutedAll)
        data.put("startAudioMuted", startAudioMuted)
        // The key is spelled "allowAudioUnmuted" with a lowercase m, matching the attribute name
        // used by MutePolicyCommand.
        data.put("allowAudioUnmuted", allowAudioUnMuted)

        val message = JSONObject()
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * raw is stored as a JSON string, not a nested object, so a receiver must parse rawData a
     * second time.
     */
    @Throws(JSONException::class)
    fun generateStartPoll(
        nickName: String,
        avatarUrl: String,
        raw: JSONObject,
    ): String {
        val data = JSONObject()
        data.put(NICK_NAME, nickName)
        data.put(AVATAR_URL, avatarUrl)
        data.put(RAW_DATA, raw.toString())

        val message = JSONObject()
        message.put(EVENT_TYPE, LAUNCH_POLL)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Identical to generateStartPoll except that eventType is "share-result".
     */
    @Throws(JSONException::class)
    fun generateShareResult(
        nickName: String,
        avatarUrl: String,
        raw: JSONObject,
    ): String {
        val data = JSONObject()
        data.put(NICK_NAME, nickName)
        data.put(AVATAR_URL, avatarUrl)
        data.put(RAW_DATA, raw.toString())

        val message = JSONObject()
        message.put(EVENT_TYPE, SHARE_RESULT)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Only the stringified raw object is sent, under eventType "sync-pwa".
     */
    @Throws(JSONException::class)
    fun generatePWA(raw: JSONObject): String {
        val data = JSONObject()
        data.put(RAW_DATA, raw.toString())

        val message = JSONObject()
        message.put(EVENT_TYPE, SYNC_PWA)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * Unlike the poll messages, data is nested as an object without re-encoding; generateTextMsg
     * does the same with eventType "text".
     */
    @Throws(JSONException::class)
    fun generateFileMsg(data: JSONObject): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, FILE)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    @Throws(JSONException::class)
    fun generateTextMsg(data: JSONObject): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, TEXT)
        message.put(DATA, data)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * The end-all, mute-all and unmute-all messages carry no data, only eventType, env and from.
     */
    fun generateEndAllMsg(): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, END_ALL)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    fun generateMuteAllMsg(): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, MUTE_ALL)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    fun generateUnMuteAllMsg(): String {
        val message = JSONObject()
        message.put(EVENT_TYPE, UNMUTE_ALL)
        message.put(ENV, environment)
        message.put(FROM, clientId)
        return message.toString()
    }

    /**
     * The second constructor argument is always false; the remaining fields are copied from the
     * contact inside apply.
     */
    fun parseContactToParticipant(contact: MqttContact): Participant {
        return Participant(
            contact.id,
            false,
            contact.nickName
        ).apply {
            avatarUrl = contact.avatarUrl
            raisedHand = contact.raiseHand
            // Only the exact role "attendees" marks an attendee; any other value makes the
            // participant a panelist, so exactly one of the two flags is true.
            isAttendee = contact.role == "attendees"
            isPanelist = !isAttendee
            clientId = contact.clientID
            speakingInAttendee = contact.speakingInAttendee
            os = contact.os
            version = contact.v.toInt()
        }
    }

}
