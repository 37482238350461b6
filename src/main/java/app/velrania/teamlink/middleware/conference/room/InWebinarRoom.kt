/*
 * Keeps the client-side state of one webinar room over an MQTT connection: the participant list,
 * broadcast status, chat and mute policies, and the list of client IDs allowed to speak. Incoming
 * messages enter through messageArrived and are routed by topic to the user, command, common-event
 * or chat handlers. Those handlers update participants or flags and report changes to a weakly
 * held ConferenceObserver. Outgoing actions publish JSON built by MqttMessageUtils on shared,
 * per-client command or chat topics, and most also update local state at once. onConferenceJoined
 * starts a session by announcing the local user and loading the server's participant list, while
 * attendees without an attendee room ID poll the server on a timer until one arrives; disconnect
 * ends the session, after which publishes do nothing.
 */
package app.velrania.teamlink.middleware.conference.room

import android.content.Context
import android.util.Log

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.EnterRoomRequest
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.WebinarParticipantListResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.command.MqttMessageUtils
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MqttContact
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.PollMessage
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.mqtt.CbMqttListener
import app.velrania.teamlink.sdk.mqtt.MqttConnection
import app.velrania.teamlink.sdk.mqtt.TopicType

import com.google.gson.Gson

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

/**
 * Receives connection callbacks and messages as the CbMqttListener of the MqttConnection it
 * creates in init, where it passes itself as the listener.
 */
class InWebinarRoom(
    private val context: Context,
    private val serverURI: String,
    protected val sharedPrefs: ConferenceSharedPrefs,
    protected val devSharedPrefs: DevSharedPrefs,
    private val apiHandler: ApiHandler,
    private val apiDelegate: ApiDelegate,
    private val conferenceComponent: ConferenceComponent,
    protected val authenticator: Authenticator,
    mqttContact: MqttContact,
) : CbMqttListener {
    /**
     * Copied from conferenceComponent by checkAttendeeRoom and sent by getAttendeeId when asking
     * the server to enter the room; they hold their initial empty or null values until
     * checkAttendeeRoom has run.
     */
    private var id: String = ""
    private var displayName: String = ""
    private var avatarUrl: String? = null
    private var password: String? = null
    private var configuration: CbConfiguration? = null
    /**
     * The local user's contact record; every user update publishes it whole as JSON, so fields
     * such as raiseHand, nickName, role and speakingInAttendee must be set on it before
     * publishing.
     */
    var mqttContact: MqttContact
    val chatImpl: WebinarRoomChatImpl
    /**
     * Copy-on-write lists: iterators work on a snapshot and never throw
     * ConcurrentModificationException, so loops here can run while MQTT callbacks, API callbacks
     * or the timer thread add and remove entries.
     */
    val participants = CopyOnWriteArrayList<Participant>()
    val bots = CopyOnWriteArrayList<Participant>()
    /**
     * Changed only through nextState.
     */
    var state: AbstractRoom.RoomState = AbstractRoom.RoomState.NONE
        private set

    val roomType: RoomType = RoomType.WEBINAR

    /**
     * Declared before init, so it is already set when init calls getClientId; its value forms the
     * last part of the client ID.
     */
    private var internalRoomType: InternalRoomType = InternalRoomType.MAIN
    /**
     * Weak, so the room does not keep the observer alive; every notification reads it again and is
     * skipped when the observer is gone.
     */
    var observerRef: WeakReference<ConferenceObserver?> =
        WeakReference(null)

    /**
     * Set to null by disconnect; every publish is made with ?. on this field, so after disconnect
     * all publishes are skipped.
     */
    var mqttConnection: MqttConnection? = null
    val gson: Gson
    /**
     * Webinar-wide chat policy, updated from topicChatPolicy messages and by setChatPolicy; starts
     * as "all".
     */
    var webinarChatPolicy = "all"
    /**
     * Counts reported by the server on topicServer, not derived from the participants list.
     */
    var panelistNum = 0
    var attendeesNum = 0
    /**
     * Non-null only while attendee ID polling runs; it is the guard that keeps a second timer from
     * starting.
     */
    private var checkAttendeeTimer: Timer? = null
    /**
     * The two flags are kept apart because they arrive on separate topics; onBroadcastTypeChange
     * combines them into broadcastType.
     */
    private var broadcast = false
    private var broadcastPaused = false
    var broadcastType: BroadcastType = BroadcastType.STOP
        private set

    init {
        this.mqttContact = mqttContact

        // The chat handler is given this room and is fed the messages from the three chat topics
        // in messageArrived.
        chatImpl = WebinarRoomChatImpl(apiDelegate,  this, conferenceComponent)

        // The account server name is passed to the connection as its environment and also stored
        // in MqttMessageUtils below.
        val env = devSharedPrefs.accountServer.name
        mqttConnection = MqttConnection(
            this.context,
            this.serverURI,
            this.getClientId(),
            env,
            this.mqttContact.meetingRoomID,
            this.mqttContact.topicID,
            this
        )

        this.gson = Gson()

        // These MqttMessageUtils fields are shared by every room in the process; messageArrived
        // compares each message's "from" field with clientId to drop this client's own messages,
        // so the room constructed last decides what counts as self.
        MqttMessageUtils.clientId = this.getClientId()
        MqttMessageUtils.environment = env
    }

    /**
     * Joins the install ID, the account ID, a fixed 0 and the internal room type's value with
     * underscores; with no signed-in account the account part is "0", giving
     * "<installId>_0_0_<value>".
     */
    fun getClientId(): String {
        val uid = this.authenticator.getAccount()?.id ?: "0"
        return "${sharedPrefs.installId}_${uid}_0_${internalRoomType.value}"
    }

    /**
     * Looks up by participant ID; getParticipantByClientId below uses the MQTT client ID, which is
     * the key onUserMsg matches on.
     */
    fun getParticipantById(id: String): Participant? {
        return participants.firstOrNull{
            it.id.equals(id)
        } ?: null
    }

    fun getParticipantByClientId(clientId: String): Participant? {
        return participants.firstOrNull {
            it.clientId.equals(clientId)
        } ?: null
    }

    /**
     * The entry added by sendJoinUserInfo has local set, so this returns null before the first
     * join.
     */
    fun getLocalParticipant(): Participant? {
        return participants.firstOrNull {
            it.local
        } ?: null
    }

    fun getHostParticipant(): Participant? {
       return participants.firstOrNull {
            it.host
        } ?: null
    }

    fun getOwners(): List<Participant> {
        return  participants.filter {
            it.owner
        }
    }

    fun getHostOrCoHostParticipant(): List<Participant> {
        return  participants.filter {
            it.host || it.coHost
        }
    }


    fun getBotById(id: String): Participant? {
        return bots.firstOrNull {
            it.id.equals(id)
        } ?: null
    }

    /**
     * Only one observer is held; registering replaces any previous one.
     */
    fun registerConferenceObserver(conferenceObserver: ConferenceObserver) {
        this.observerRef = WeakReference(conferenceObserver)
    }

    /**
     * Clears only when the given observer is the one held, so an unregister from an older observer
     * cannot remove a newer one.
     */
    fun unregisterConferenceObserver(conferenceObserver: ConferenceObserver) {
        if (this.observerRef.get() == conferenceObserver) {
            this.observerRef = WeakReference(null)
        }
    }

    /**
     * Returns null once the observer has been collected or cleared, so callers must handle null.
     */
    fun requireConferenceObserver(): ConferenceObserver? = this.observerRef.get()


    /**
     * On the first join the contact takes the current client ID and the participant list is
     * fetched; on reconnect the existing list is kept. In both cases the join is announced again,
     * the observer hears onMqttReconnect, and the attendee room check runs.
     */
    override fun onConferenceJoined(reconnect: Boolean) {
        if (!reconnect) {
            this.mqttContact.clientID = this.getClientId()

            fetchParticipants()
        }
        this.sendJoinUserInfo()

        val observer = this.observerRef.get()
        observer?.onMqttReconnect()

        checkAttendeeRoom()
    }

    /**
     * Stores the room ID, password, display name and avatar from conferenceComponent for
     * getAttendeeId. For webinar attendees it reports the room as CONNECTED; when no attendee room
     * ID is known yet, it tells the observer the attendee room is not joined and starts polling
     * for one.
     */
    fun checkAttendeeRoom() {
        id =  conferenceComponent.getId()
        password =  conferenceComponent.password
        displayName =  conferenceComponent.displayName
        avatarUrl =  conferenceComponent.avatarUrl

        //attendees are already connected to this room
        if (conferenceComponent.isWebinarAttendees()) {
            val observer = observerRef.get()
            observer?.onRoomConnectionStateChanged(roomType, ConnectionState.CONNECTED)

            //if attendeeID was set,just return
            //else get from server
            if(conferenceComponent.attendeeRoomId.isNullOrEmpty()) {
                val observer = observerRef.get()
                observer?.onAttendeeRoomJoined(false)
                startGetAttendeeIdTimer()
            }
        }
    }

    /**
     * Runs getAttendeeId on a non-daemon timer thread, first after 8000 ms and then every 8000 ms,
     * until a response with an attendee room ID or disconnect stops it. It returns early if a
     * timer already runs, so repeated joins start only one.
     */
    private fun startGetAttendeeIdTimer() {
        Log.i(TAG, "startCheckAttendeeIdTimer")
        if (checkAttendeeTimer != null) {
            return
        }
        Log.i(TAG, "real startCheckAttendeeIdTimer")
        val timer = Timer(false)
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                getAttendeeId()
            }
        }, 8000, 8000)
        checkAttendeeTimer = timer
    }

    /**
     * Cancels the timer and drops it so a later startGetAttendeeIdTimer can create a new one; a
     * call with no timer does nothing.
     */
    fun stopCheckAttendeeIdTimer() {
        if (checkAttendeeTimer == null) {
            return
        }
        Log.i(TAG, "stopCheckAttendeeIdTimer")
        checkAttendeeTimer?.purge()
        checkAttendeeTimer?.cancel()
        checkAttendeeTimer = null
    }

    /**
     * Reports every known participant, the local one included, as LEFT before both lists are
     * emptied.
     */
    override fun onConferenceLeft() {
        CLog.i("Conference Left")
        for(participant in participants) {
            val observer = this.observerRef.get()
            observer?.onParticipantUpdated(
                this.roomType,
                ParticipantAction.LEFT,
                participant
            )
        }
        participants.clear()
        bots.clear()
    }

    /**
     * A connection failure reaches the observer only as onMqttDisconnect; participants and timers
     * are left as they are.
     */
    override fun onConferenceFailed() {
        val observer = this.observerRef.get()
        observer?.onMqttDisconnect()
    }

    /**
     * Parses the payload as a JSON object and routes it by topic. Any exception, such as invalid
     * JSON or a missing key read with getString or getJSONObject, is caught at the end, so a bad
     * message is dropped and later messages are still handled.
     */
    override fun messageArrived(topic: String?, mqttMessage: MqttMessage?) {
        try {
            if (topic.isNullOrEmpty()  || mqttMessage?.payload == null) return
            val jsonString = String(mqttMessage.payload)
            val msgJsonObject = JSONObject(jsonString)

            // True when this client published the message. The user, command, common, chat and
            // allow-audio branches return on it, while the chat-policy, server, broadcast and
            // mute-policy branches also apply this client's own messages.
            val fromSelf = (msgJsonObject.optString("from") == MqttMessageUtils.clientId) //from self

            when (topic) {
                TopicType.topicMsgSelf -> {
                    if (fromSelf) return
                    chatImpl?.messageArrived(topic, msgJsonObject)
                }
                TopicType.topicMsgPublic -> {
                    if (fromSelf) return
                    chatImpl?.messageArrived(topic, msgJsonObject)
                }
                TopicType.topicMsgPanelist -> {
                    if (fromSelf) return
                    chatImpl?.messageArrived(topic, msgJsonObject)
                }
                TopicType.topicUser -> {
                    if (fromSelf) return
                    this.onUserMsg(topic, msgJsonObject)
                }
                TopicType.topicCmdSelf -> {
                    if (fromSelf) return
                    val eventType = msgJsonObject.getString("eventType")
                    this.onCmdSelfMsg(eventType, msgJsonObject)
                }
                TopicType.topicCommon -> {
                    if (fromSelf) return
                    val sender = msgJsonObject.getString("from")
                    val eventType = msgJsonObject.getString("eventType")
                    this.onCommonMsg(sender, eventType, msgJsonObject)
                }
                TopicType.topicChatPolicy -> {
                    val data = msgJsonObject.getJSONObject("data")
                    // The observer is told only when the local participant's own permission
                    // changes, but the webinar-wide policy is stored in every case; when
                    // setChatPolicy already applied the value locally, its own echo causes no
                    // second notification.
                    var chatPermission = if (data.getString("chatPolicy") != null)  data.getString("chatPolicy") else "all"
                    var needUpdate = false
                    val localParticipant = getLocalParticipant()
                    if (localParticipant != null && localParticipant.chatPermission != chatPermission) {
                        needUpdate = true
                        localParticipant.chatPermission = chatPermission
                    }
                    webinarChatPolicy = chatPermission
                    if (needUpdate) {
                        val observer = observerRef.get()
                        observer?.onChatPermissionChanged(chatPermission)
                    }
                }
                TopicType.topicServer -> {
                    // Both counts are replaced together and sent to the observer with the attendee
                    // count first.
                    val data = msgJsonObject.getJSONObject("data")
                    panelistNum = data.getInt("panelistNum")
                    attendeesNum = data.getInt("attendeeNum")

                    val observer = observerRef.get()
                    observer?.onWebinarRoomNumChange(attendeesNum, panelistNum)
                }
                TopicType.topicBroadcast -> {
                    // Each broadcast topic carries only its own flag, so the type is recomputed
                    // from both stored flags after either changes.
                    broadcast = msgJsonObject.getJSONObject("data").getBoolean("broadcasting")
                    CLog.i("receive broadcast " + broadcast + " and broadCastType is " + broadcastType)
                    onBroadcastTypeChange()
                }
                TopicType.topicBroadcastPaused -> {
                    broadcastPaused = msgJsonObject.getJSONObject("data").getBoolean("broadcastingPaused")
                    CLog.i("receive broadcastPaused " + broadcastPaused + " and broadCastType is " + broadcastType)
                    onBroadcastTypeChange()
                }
                TopicType.topicAllowAudio -> {
                    if (fromSelf) return
                    val data = msgJsonObject.getJSONObject("data")
                    // Builds the new list of client IDs allowed to speak, then compares the local
                    // client ID's membership before and after. For example, with old list [x, y],
                    // local client x and new list [y], oldAllowed is true and newAllowed false, so
                    // a local attendee is muted and the observer hears false. With no local
                    // participant both are false and nothing is reported.
                    val arr = data.getJSONArray("allowAudio")
                    val allowAudio = ArrayList<String>()
                    for (i in 0 until arr.length()) {
                        allowAudio.add(arr.getString(i))
                    }
                    val localParticipant = getLocalParticipant()
                    val oldList = localParticipant?.allowedAudioIds
                    val oldAllowed = oldList?.contains(localParticipant?.clientId) ?: false
                    val newAllowed = allowAudio.contains(localParticipant?.clientId)
                    // The list is replaced for every role, while the mute and the notification
                    // below apply only to attendees whose membership changed.
                    localParticipant?.allowedAudioIds = allowAudio
                    if (conferenceComponent.isWebinarAttendees() && oldAllowed != newAllowed) {
                        if (!newAllowed) {
                            setLocalAudioMuted()
                        }
                        val observer = observerRef.get()
                        observer?.onAllowAudioRoleChange(newAllowed)
                    }
                }
                TopicType.topicMutePolicy -> {
                    val data = msgJsonObject.getJSONObject("data")
                    val mutedAll = data.getBoolean("mutedAll")
                    val allowUnmute = data.getBoolean("allowAudioUnmuted")
                    val startMuted = data.getBoolean("startAudioMuted")
                    val me = conferenceComponent?.inMeetingLocalParticipant
                    // Owners, hosts and co-hosts keep their audio on mute-all. Everyone else is
                    // muted, including a client whose in-meeting participant is unknown. The
                    // policy is then stored on the local participant for all roles.
                    if (me == null || !me.isOwnerOrHostOrCoHost()) {
                        if (mutedAll) {
                            setLocalAudioMuted()
                        }
                    }
                    setMutePolicy(mutedAll, startMuted, allowUnmute)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Broadcasting wins over paused: broadcast true with paused true gives START, broadcast false
     * with paused true gives PAUSED, and both false give STOP. The observer is told only when the
     * result differs from the stored type.
     */
    private fun onBroadcastTypeChange() {
        var newType: BroadcastType = BroadcastType.STOP
        if (broadcast) {
            newType =  BroadcastType.START
        } else if (broadcastPaused) {
            newType =  BroadcastType.PAUSED
        } else {
            newType =  BroadcastType.STOP
        }
        if (newType != broadcastType) {
            broadcastType = newType
            val observer = observerRef.get()
            observer?.onBroadCastingStatusChange(broadcastType)
        }
    }

    /**
     * Writes state while holding this room's monitor.
     */
    @Synchronized
    protected fun nextState(next: AbstractRoom.RoomState) {
        state = next
    }


    /**
     * "join" and "update" are handled alike. A client ID not yet in the list is appended and
     * reported as JOINED. Otherwise each differing field is copied onto the stored participant and
     * reported separately. A participant whose parsed clientId is null never matches, so it is
     * always appended.
     */
    private fun onUserMsg(topic: String?, msg: JSONObject) {
        val eventType = msg.getString("eventType")
        if (eventType != null) {
            when (eventType) {
                "update", "join" -> {
                    val data = msg.getJSONObject("data")
                    val participant =
                        MqttMessageUtils.parseContactToParticipant(gson.fromJson(data.toString(), MqttContact::class.java))
                    val existingParticipant = participant.clientId?.let { getParticipantByClientId(it) }
                    if (existingParticipant == null) {
                        participants.add(participant)
                        val observer = observerRef.get()
                        observer?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.JOINED,
                            participant
                        )
                    } else {
                        // Each change below fires its own notification and passes the newly parsed
                        // participant, not the stored one; a message that changes both the avatar
                        // and the name yields two calls.
                        var changed = ParticipantAction.ROLE_CHANGED
                        if (participant.avatarUrl != existingParticipant.avatarUrl) {
                            changed = ParticipantAction.AVATAR_CHANGED
                            existingParticipant.avatarUrl = participant.avatarUrl
                            val observer = observerRef.get()
                            observer?.onParticipantUpdated(roomType, changed, participant)
                        }
                        if (participant.raisedHand != existingParticipant.raisedHand) {
                            changed = if (participant.raisedHand) ParticipantAction.HAND_RAISED else ParticipantAction.HAND_LOWERED
                            existingParticipant.raisedHand= participant.raisedHand
                            val observer = observerRef.get()
                            observer?.onParticipantUpdated(roomType, changed, participant)
                        }
                        if (participant.displayName != existingParticipant.displayName) {
                            existingParticipant.displayName = participant.displayName
                            val observer = observerRef.get()
                            observer?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.DISPLAY_NAME_CHANGED,
                                participant
                            )
                        }
                        // A change of either the attendee or the panelist flag copies both and is
                        // reported as ATTENDEE_TO_PANELIST, whichever way the role moved.
                        if (participant.isAttendee != existingParticipant.isAttendee || participant.isPanelist != existingParticipant.isPanelist) {
                            existingParticipant.isAttendee = participant.isAttendee
                            existingParticipant.isPanelist = participant.isPanelist
                            val observer = observerRef.get()
                            observer?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.ATTENDEE_TO_PANELIST,
                                participant
                            )
                        }
                        if (participant.speakingInAttendee != existingParticipant.speakingInAttendee) {
                            existingParticipant.speakingInAttendee = participant.speakingInAttendee
                            val observer = observerRef.get()
                            observer?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.DISPLAY_NAME_CHANGED,
                                participant
                            )
                        }
                    }

                }
                "leave" -> {
                    // Leave messages are matched by the client ID under "clientID"; an unknown ID
                    // is ignored.
                    val clientId = msg.getJSONObject("data").getString("clientID")
                    val participant = getParticipantByClientId(clientId)
                    if (participant != null) {
                        participants.remove(participant)
                        val observer = observerRef.get()
                        observer?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.LEFT,
                            participant
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles commands addressed to this client alone. Removal and role changes are handed to the
     * observer, while mute and lowered hand are applied here first.
     */
    private fun onCmdSelfMsg(eventType: String, msg: JSONObject) {
        when (eventType) {
            "host-kick" -> {
                val observer = observerRef.get()
                observer?.onLocalRemoved(false)
            }
            "host-mute" -> {
                this.setLocalAudioMuted()
                val observer = observerRef.get()
                observer?.onLocalMediaMuted(true)
            }
            "host-lowerhand" -> {
                this.lowerHand()

                //notify even when the local hand was not raised
                val observer = observerRef.get()
                observer?.onLocalHandLowered()
            }
            "make-attendee" -> {
                val data = msg.getJSONObject("data")
                // The password read from the message is handed to the observer unchanged.
                val password = data.getString("attendeeEntercheckPassword")

                val observer = observerRef.get()
                observer?.onMakeAttendee(password)
            }
            "promote-panelist" -> {
                val data = msg.getJSONObject("data")
                val password = data.getString("webinarPromotePanelistPassword")

                // The observer is told before conferenceComponent switches to panelist with the
                // same password.
                val observer = observerRef.get()
                observer?.onMakePanelist(password)

                conferenceComponent.setToPanelist(password)
            }
        }
    }

    /**
     * Handles events sent on the common topic to every client. mute-all and unmute-all act only
     * for webinar attendees, and end-all ends the conference for every role.
     */
    private fun onCommonMsg(sender: String, eventType: String, msg: JSONObject) {
        when (eventType) {
            "unmute-all" -> {
                if (!conferenceComponent.isWebinarAttendees()) {
                    return
                }
                val observer = observerRef.get()
                observer?.onUnmuteAll("", "")
            }
            "end-all" -> {
                val observer = observerRef.get()
                observer?.onConferenceEnded(false)
            }
            "host-lowerhand" -> {
                // Unlike the command on the self topic, this form lowers the hand and notifies
                // only when the local hand is raised.
                val localParticipant = getLocalParticipant()
                if (localParticipant?.raisedHand != true) {
                    return
                }
                lowerHand()
                val observer = observerRef.get()
                observer?.onLocalHandLowered()
            }
            "mute-all" -> {
                if (!conferenceComponent.isWebinarAttendees()) {
                    return
                }
                val observer = observerRef.get()
                observer?.onMuteAll("", "")
            }
            "sync-pwa" -> {
                // A message without a data object throws here and is dropped by the catch in
                // messageArrived; rawData is a JSON string that is parsed again for the observer.
                val data = msg.optJSONObject("data").optString("rawData")
                val observer = observerRef.get()
                observer?.onSyncPwa(JSONObject(data))
            }

            "launch-poll", "share-result" -> {
                // Poll launches get type 0 and shared results type 1. The sender shown in chat is
                // built from the data's from, nickName and avatarURL fields, and the poll ID comes
                // from the "id" field inside rawData.
                val data = msg.optJSONObject("data")
                val messageBuilder = PollMessage.Builder()
                if ("launch-poll".equals(eventType)) {
                    messageBuilder.setType(0)
                } else if ("share-result".equals(eventType)) {
                    messageBuilder.setType(1)
                } else {
                    return
                }
                val participant = Participant(
                    data.optString("from"),  // id
                    false,
                    data.optString("nickName"),  //displayName
                    data.optString("avatarURL")  //avatarUrl
                )
                val raw = data.optString("rawData")
                messageBuilder.setSender(sender)
                messageBuilder.setFromSelf(false)
                messageBuilder.setPollId(JSONObject(raw).optString("id"))
                val message: PollMessage = messageBuilder.build()
                message.webinarSender = participant
                // The message is appended straight to the chat handler's list, then the observer
                // is told.
                chatImpl.chatMessages.add(message)
                val observer = requireConferenceObserver()
                observer?.onMessageAdded(message)
            }

        }
    }

    /**
     * Publishes the whole contact with raiseHand set. It then updates the local participant at
     * once, stamping the raise time in milliseconds, without waiting for a server echo.
     */
    fun raiseHand() {
        this.mqttContact.raiseHand = true
        this.mqttConnection?.publish(
            TopicType.topicUser,
            MqttMessageUtils.generateUpdateUserInfo(JSONObject(gson.toJson(this.mqttContact))),
            QOS,
            false
        )
        val participant = getLocalParticipant()
        if (participant != null) {
            participant.raisedHand = true
            participant.raisedHandTime = System.currentTimeMillis()
            val observer = observerRef.get()
            observer?.onParticipantUpdated(
                roomType,
                ParticipantAction.HAND_RAISED,
                participant
            )
        }
    }


    /**
     * Mirror of raiseHand, except that the raise time is left as it was.
     */
    fun lowerHand() {
        this.mqttContact.raiseHand = false
        this.mqttConnection?.publish(
            TopicType.topicUser,
            MqttMessageUtils.generateUpdateUserInfo(JSONObject(gson.toJson(this.mqttContact))),
            QOS,
            false
        )
        val participant = getLocalParticipant()
        if (participant != null) {
            participant.raisedHand = false
            val observer = observerRef.get()
            observer?.onParticipantUpdated(
                roomType,
                ParticipantAction.HAND_LOWERED,
                participant
            )
        }
    }

    /**
     * Sets the contact's role from conferenceComponent and adds the local participant once, since
     * a reconnect finds the existing entry and skips the add. It then publishes the join message
     * carrying the whole contact.
     */
    fun sendJoinUserInfo() {
        if (conferenceComponent.isWebinarPanelist) {
            mqttContact.role = "panelists"
        } else {
            mqttContact.role = "attendees"
        }
        var me = MqttMessageUtils.parseContactToParticipant(mqttContact)
        me.local = true
        if (getLocalParticipant() == null) {
            participants.add(me)
        }

        this.mqttConnection?.publish(
            TopicType.topicUser,
            MqttMessageUtils.generateJoinUserInfo(JSONObject(gson.toJson(this.mqttContact))),
            QOS,
            false
        )
    }

    /**
     * Updates the local participant's two role flags and the contact's role, then publishes the
     * contact as an update.
     */
    fun sendRole(isPanelists: Boolean) {
        var me = getLocalParticipant()
        me?.isAttendee = !isPanelists
        me?.isPanelist = isPanelists
        if (isPanelists) {
            mqttContact.role = "panelists"
        } else {
            mqttContact.role = "attendees"
        }
        this.mqttConnection?.publish(
            TopicType.topicUser,
            MqttMessageUtils.generateUpdateUserInfo(JSONObject(gson.toJson(this.mqttContact))),
            QOS,
            false
        )
    }


    fun updateNickName(nickName: String) {
        this.mqttContact.nickName = nickName
        this.mqttConnection?.publish(
            TopicType.topicUser,
            MqttMessageUtils.generateUpdateUserInfo(JSONObject(gson.toJson(this.mqttContact))),
            QOS,
            false
        )
    }

    /**
     * Only announces leaving on the user topic; the connection stays open until disconnect.
     */
    fun leave() {
        this.mqttConnection?.publish(
            TopicType.topicUser,
            MqttMessageUtils.generateLeaveUserInfo(this.getClientId()),
            QOS,
            false
        )
    }

    /**
     * Speaking is the inverse of muted, so audiomute false sets speakingInAttendee true. A publish
     * happens only when the value changes, so repeated calls with the same state send nothing.
     */
    fun updateSpeakingStats(audiomute: Boolean) {
        val speakingStats = !audiomute
        if (mqttContact.speakingInAttendee != speakingStats) {
            mqttContact.speakingInAttendee = speakingStats
            this.mqttConnection?.publish(
                TopicType.topicUser,
                MqttMessageUtils.generateUpdateUserInfo(JSONObject(gson.toJson(this.mqttContact))),
                QOS,
                false
            )
        }
    }

    /**
     * Sets both flags from the requested type and publishes each on its own topic with the last
     * argument true. It then updates broadcastType locally at once, notifying the observer if it
     * changed.
     */
    fun broadcastStream(type: BroadcastType) {
        when (type) {
            BroadcastType.START -> {
                broadcast = true
                broadcastPaused = false
            }
            BroadcastType.PAUSED -> {
                broadcast = false
                broadcastPaused = true
            }
            BroadcastType.STOP -> {
                broadcast = false
                broadcastPaused = false
            }
        }

        this.mqttConnection?.publish(
            TopicType.topicBroadcast,
            MqttMessageUtils.generateBroadcast(broadcast),
            QOS,
            true
        )

        this.mqttConnection?.publish(
            TopicType.topicBroadcastPaused,
            MqttMessageUtils.generateBroadcastPaused(broadcastPaused),
            QOS,
            true
        )
        onBroadcastTypeChange()
    }


    /**
     * Applies the policy locally right after publishing without notifying the observer, so the
     * echo on topicChatPolicy finds no change.
     */
    fun setChatPolicy(permission: String) {
        this.mqttConnection?.publish(
            TopicType.topicChatPolicy,
            MqttMessageUtils.generateSetChatPolicy(permission),
            QOS,
            true
        )
        getLocalParticipant()?.chatPermission = permission
        webinarChatPolicy = permission
    }

    /**
     * Targeted commands go to topicCmd followed by the target client ID, so only that client
     * receives them.
     */
    fun makeAttendee(clientId: String, attendeePassword: String) {
        this.mqttConnection?.publish(
            TopicType.topicCmd + clientId,
            MqttMessageUtils.generateMakeAttendee(attendeePassword),
            QOS,
            false
        )
    }

    fun makePanelist(clientId: String, panelistPassword: String) {
        this.mqttConnection?.publish(
            TopicType.topicCmd + clientId,
            MqttMessageUtils.generateMakePanelist(panelistPassword),
            QOS,
            false
        )
    }

    fun lowerHandById(clientId: String) {
        this.mqttConnection?.publish(
            TopicType.topicCmd + clientId,
            MqttMessageUtils.generateLowHand(),
            QOS,
            false
        )
    }

    fun hostMuteAttendee(clientId: String) {
        this.mqttConnection?.publish(
            TopicType.topicCmd + clientId,
            MqttMessageUtils.generateHostMute(),
            QOS,
            false
        )
    }

    /**
     * Goes to the common topic, so every client handles it, and only clients with a raised hand
     * react.
     */
    fun lowerAllHand() {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generateLowHand(),
            QOS,
            false
        )
    }

    fun kickParticipant(clientId: String) {
        this.mqttConnection?.publish(
            TopicType.topicCmd + clientId,
            MqttMessageUtils.generateKick(),
            QOS,
            false
        )
    }


    /**
     * The sender's nickname and avatar go with the poll, with an empty string when there is no
     * avatar URL.
     */
    private fun startPoll(raw: JSONObject) {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generateStartPoll(this.mqttContact.nickName, this.mqttContact.avatarUrl ?: "", raw),
            QOS,
            false
        )
    }

    private fun shareResult(raw: JSONObject) {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generateShareResult(this.mqttContact.nickName, this.mqttContact.avatarUrl ?: "", raw),
            QOS,
            false
        )
    }

    fun syncPwa(raw: JSONObject) {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generatePWA(raw),
            QOS,
            false
        )
    }

    fun sendEndMeetingMsg() {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generateEndAllMsg(),
            QOS,
            false
        )
    }

    fun muteAll() {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generateMuteAllMsg(),
            QOS,
            false
        )
    }

    fun unMuteAll() {
        this.mqttConnection?.publish(
            TopicType.topicCommon,
            MqttMessageUtils.generateUnMuteAllMsg(),
            QOS,
            false
        )
    }

    /**
     * Changes the local participant's allowed list in place and publishes the whole list with the
     * last argument true; when there is no local participant or no list, nothing is changed or
     * sent.
     */
    fun setParticipantAllowAudio(isAllowed: Boolean, clientId: String) {
        getLocalParticipant()?.allowedAudioIds?.let {
            if (isAllowed) {
                it.add(clientId)
            } else {
                it.remove(clientId)
            }
            getLocalParticipant()?.allowedAudioIds = it

            this.mqttConnection?.publish(
                TopicType.topicAllowAudio,
                MqttMessageUtils.generateAllowAudio(it),
                QOS,
                true
            )
        }
    }

    /**
     * Only publishes; the local copy is updated by the topicMutePolicy branch of messageArrived,
     * which also accepts this client's own messages.
     */
    fun setAttendeeMutePolicy(mutedAll: Boolean, startAudioMuted: Boolean, allowAudioUnMuted: Boolean) {
        this.mqttConnection?.publish(
            TopicType.topicMutePolicy,
            MqttMessageUtils.generateAttendeeMutePolicy(mutedAll, startAudioMuted, allowAudioUnMuted),
            QOS,
            true
        )
    }

    /**
     * Events other than "launch-poll" and "share-result" are ignored, and so is null data.
     */
    fun sendPollEventToParticipants(event: String, data: JSONObject?) {
        if (data == null) return
        if ("launch-poll".equals(event)) {
            this.startPoll(data)
        } else if ("share-result".equals(event)) {
            this.shareResult(data)
        }
    }

    /**
     * Private messages go to topicMsg followed by the receiver. Public ones go to the panelist
     * topic when isPanelists is true and otherwise to the public topic.
     */
    fun sendChatFile(isPrivate: Boolean, receiver: String?, isPanelists: Boolean, data: JSONObject) {
        if (isPrivate) {
            this.mqttConnection?.publish(
                TopicType.topicMsg + receiver,
                MqttMessageUtils.generateFileMsg(data),
                QOS,
                false
            )
        } else {
            if (isPanelists) {
                this.mqttConnection?.publish(
                    TopicType.topicMsgPanelist,
                    MqttMessageUtils.generateFileMsg(data),
                    QOS,
                    false
                )
            } else {
                this.mqttConnection?.publish(
                    TopicType.topicMsgPublic,
                    MqttMessageUtils.generateFileMsg(data),
                    QOS,
                    false
                )
            }
        }
    }

    fun sendTextMsg(isPrivate: Boolean, receiver: String?, isPanelists: Boolean, data: JSONObject) {
        if (isPrivate) {
            this.mqttConnection?.publish(
                TopicType.topicMsg + receiver,
                MqttMessageUtils.generateTextMsg(data),
                QOS,
                false
            )
        } else {
            if (isPanelists) {
                this.mqttConnection?.publish(
                    TopicType.topicMsgPanelist,
                    MqttMessageUtils.generateTextMsg(data),
                    QOS,
                    false
                )
            } else {
                this.mqttConnection?.publish(
                    TopicType.topicMsgPublic,
                    MqttMessageUtils.generateTextMsg(data),
                    QOS,
                    false
                )
            }
        }
    }

    /**
     * Publishes an empty allow-audio list; receiving attendees that were on the old list move to
     * not allowed and are muted by the topicAllowAudio branch.
     */
    fun clearTopicData() {
        this.mqttConnection?.publish(
            TopicType.topicAllowAudio,
            MqttMessageUtils.generateAllowAudio(ArrayList()),
            QOS,
            true
        )
    }


    companion object {
        const val TAG = "InWebinarRoom"
        /**
         * Passed as the MQTT quality-of-service level to every publish; level 2 is exactly-once
         * delivery.
         */
        const val QOS = 2
        const val COOL_DOWN_COUNTDOWN = 3
        const val RECONNECT_COUNTDOWN = 7
        /**
         * Lowest client versions that getClientSupportAllowAudio accepts for each os group.
         */
        const val ALLOW_AUDIO_MIN_VER_ANDROID = 1057
        const val ALLOW_AUDIO_MIN_VER_IOS = 565
        const val ALLOW_AUDIO_MIN_VER_DESKTOP = 16200
        const val ALLOW_AUDIO_MIN_VER_ROOMS = 20100
    }
    private var token:String?  = null

    /**
     * Requests one page of the participant list and appends it. It then calls itself again while a
     * next-page token is returned and fewer than 500 participants are held. With pages of 200 the
     * list holds 200, 400, then 600 and stops. When paging ends only the first entry, if any, is
     * reported as JOINED, and errors are only logged.
     */
    fun fetchParticipants() {
         apiHandler.handle(apiDelegate.getAccountService().getWebinarParticipantList(
             mqttContact.meetingRoomID, mqttContact.waitingRoomID, this.token),
             ApiHandler.SuccessCallback<WebinarParticipantListResponse> { result ->
                 val sessionParticipantList = result.sessionParticipantList
                 if (sessionParticipantList != null) {
                    for (mqttContact in sessionParticipantList) {
                        var participant = MqttMessageUtils.parseContactToParticipant(mqttContact)
                        participants.add(participant)
                    }
                 }
                // Stored so the next call asks for the following page.
                this.token = result.nextPageToken

                 // keep paging while the server returns a next page, up to 500 participants
                 if (!result.nextPageToken.isNullOrEmpty() && participants.size < 500) {
                     fetchParticipants()
                 } else {
                     if (participants.size > 0) {
                         val participant = participants[0]
                         if (participant != null) {
                             val observer = observerRef.get()
                             observer?.onParticipantUpdated(roomType, ParticipantAction.JOINED, participant)
                         }
                     }
                 }
            },
            object : ApiHandler.ErrorCallback {
             override fun onError(errorResponse: ErrorResponse) {
                 CLog.i("ContactChat fetchMessages error: " + gson.toJson(errorResponse))
             }
         })
    }

    /**
     * Enters the room with the stored password, display name and room ID. A response with a
     * non-empty attendee room ID makes conferenceComponent rejoin the attendee room and stops
     * polling. Any other response leaves the timer to try again.
     */
    fun getAttendeeId() {
        Log.i(TAG, " getAttendeeId")
        apiHandler.handle(apiDelegate.getAccountService()
            .enterRoom(EnterRoomRequest(password, displayName), id),
            ApiHandler.SuccessCallback<EnterRoomResponse> { response ->
                val data = response.data
                if (data != null && data.attendeeRoomID.isNotEmpty()) {
                    Log.i(TAG, " getAttendeeId success")
                    conferenceComponent.rejoinAttendeRoom(response)
                    stopCheckAttendeeIdTimer()
                }
            })
    }


    fun setLocalAudioMuted() {
        conferenceComponent.setAudioMuted(true)
    }


    /**
     * The connection is set to null before disConnect so later publishes are skipped. If no
     * connection exists, the method returns after stopping the timer and clearing participants,
     * and the observer stays registered.
     */
    fun disconnect() {
        stopCheckAttendeeIdTimer()

        participants.clear()
        if (mqttConnection == null) {
            return
        }
        val webinarMqtt = mqttConnection
        mqttConnection = null
        observerRef.clear()
        webinarMqtt?.disConnect()
    }

    /**
     * Looks up by client ID and returns an empty string, not null, when no participant matches.
     */
    fun getRemoteDisplayNameById(id: String): String? {
        val participant = getParticipantByClientId(id)
        if (participant != null) {
            return participant.displayName
        }
        return ""
    }

    fun getChatPermission(): String {
        return webinarChatPolicy
    }

    /**
     * Support depends on the participant's os code and version. For example, os "i" with version
     * 600 passes since 600 >= 565. An unknown participant, a null os or an unlisted code returns
     * false.
     */
    fun getClientSupportAllowAudio(clientId: String): Boolean {
        val participant = getParticipantByClientId(clientId) ?: return false
        val os = participant.os ?: return false
        val verValue = participant.version
        when (os) {
            "a" -> {
                return verValue >= ALLOW_AUDIO_MIN_VER_ANDROID
            }

            "i" -> {
                return verValue >= ALLOW_AUDIO_MIN_VER_IOS
            }

            "w", "l", "m" -> {
                return verValue >= ALLOW_AUDIO_MIN_VER_DESKTOP
            }

            "rm", "rw" -> {
                return verValue >= ALLOW_AUDIO_MIN_VER_ROOMS
            }

            else -> return false
        }
    }

    /**
     * Reads the local participant's list, so the answer reflects the last allow-audio message or
     * local change; it is false when there is no local participant or list.
     */
    fun getParticipantAllowAudio(clientId: String): Boolean {
        getLocalParticipant()?.allowedAudioIds?.let {
            return it.contains(clientId)
        }
        return false
    }

    fun getMutePolicy(): Participant.MutePolicy? {
        return participants.firstOrNull { it.local == true }?.mutePolicy
    }

    /**
     * Needs a local participant, so before the first join nothing is stored or reported; only
     * mutedAll is passed on to the observer.
     */
    fun setMutePolicy(mutedAll: Boolean, startAudioMuted: Boolean, allowAudioUnMuted: Boolean) {
        val me = this.getLocalParticipant() ?: return
        me.mutePolicy.mutedAll = mutedAll
        me.mutePolicy.startAudioMuted = startAudioMuted
        me.mutePolicy.allowAudioUnMuted = allowAudioUnMuted
        val mqttObserver = this.observerRef.get()
        if (mqttObserver != null) {
            mqttObserver.onMuteAllStateChanged(mutedAll)
        }
    }

}
