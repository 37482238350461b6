/*
 * Wraps one conference room on top of the CbConnection/CbConference SDK. It connects, joins and
 * leaves, and keeps a local list of participants and bots built from SDK callbacks. Construction
 * builds the configuration and connection at once. connect() opens the socket, and authenticated()
 * then creates and joins the conference using the room id, password, name, avatar and local tracks
 * stored earlier. onConferenceJoined() adds the local participant. Join, leave and other state
 * changes are passed to a weakly held ConferenceObserver and recorded as meeting events on the
 * ConferenceComponent. Subclasses supply the room types, jingle flag and local tracks, and may
 * adjust the configuration builder.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.CbConferenceEvent
import app.velrania.teamlink.sdk.CbConferenceListener
import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.CbConnection
import app.velrania.teamlink.sdk.CbConnectionListener
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Construction calls the abstract roomType(), internalRoomType() and jingleEnabled() from init,
 * before any subclass property initializer has run, so overrides must not read subclass state.
 */
abstract class AbstractRoom(
        private val wsUrl: String,
        protected val domain: String,
        protected val isOwner: Boolean,
        protected val sharedPrefs: ConferenceSharedPrefs,
        protected val devSharedPrefs: DevSharedPrefs,
        protected val authenticator: Authenticator,
        protected val conferenceComponent: ConferenceComponent) : CbConnectionListener, CbConferenceListener {

    companion object {
        private const val TAG = "AbstractRoom"
        const val COOL_DOWN_COUNTDOWN = 3
        const val RECONNECT_COUNTDOWN = 7
    }

    lateinit var roomId: String
    protected var connection: CbConnection? = null
    var conference: CbConference? = null
    /**
     * Built once in init and reused by every newConnection() call, so the URL and domain are fixed
     * for the life of the room.
     */
    private lateinit var configuration: CbConfiguration
    protected var password: String? = null
    protected lateinit var roomType: RoomType
    var inDeviceShareMode = false

    val participants = CopyOnWriteArrayList<Participant>() // all the participants joined the room
    /**
     * Kept apart from participants, so the participant lookups and observer notifications never
     * see bots.
     */
    val bots = CopyOnWriteArrayList<Participant>()
    /**
     * A weak reference, so a registered observer is not kept alive by the room; every notification
     * goes through get() and is skipped once the observer is gone.
     */
    protected var observerRef = WeakReference<ConferenceObserver?>(null)

    /**
     * Only nextState() writes this, which keeps the RECONNECTING rule in one place.
     */
    var state = RoomState.NONE
        private set

    private lateinit var internalRoomType: InternalRoomType

    /**
     * Runs before the subclass constructor body, so connection is never null right after
     * construction unless disconnect() clears it.
     */
    init {
        initCbConfiguration()
        newConnection()
    }

    private var displayName: String? = null
    private var avatarUrl: String? = null

    abstract fun internalRoomType(): InternalRoomType

    abstract fun roomType(): RoomType

    abstract fun jingleEnabled(): Boolean

    /**
     * Built from the install id, the account id ("0" when no account is signed in), a literal 0
     * and the internal room type value. For example, install id abc and account 42 give abc_42_0_
     * followed by that value.
     */
    val clientId: String
        get() {
            val userId = authenticator.account?.id ?: "0"
            return "${sharedPrefs.installId}_${userId}_0_${internalRoomType.value}"
        }

    /**
     * roomType and internalRoomType must be assigned first: getWsUrl() reads clientId, which reads
     * the lateinit internalRoomType and would throw if it were unset.
     */
    private fun initCbConfiguration() {
        roomType = roomType()
        internalRoomType = internalRoomType()

        val wsUrl = getWsUrl()
        val domain = getDomain(wsUrl)

        // An empty domain is only reported as an analytics event; the configuration is still built
        // with it.
        if (domain.isEmpty()) {
            EventBus.getDefault().post(AnalyticsEvent("xmpp", "domainEmpty"))
        }

        configuration = CbConfiguration.Builder().let {
            it.setWsUrl(wsUrl)
            it.setDomain(domain)
            it.setJingleEnabled(jingleEnabled())
            // please don't modify the order
            beforeInitCbConfiguration(it)
            it.build()
        }
        CLog.i("AbstractRoom $internalRoomType  initCbConfiguration, roomType: ${internalRoomType.value} wsUrl: $wsUrl domain: $domain")
    }

    /**
     * Runs after the base URL, domain and jingle settings are applied and before build(), so an
     * override can change any of them.
     */
    open fun beforeInitCbConfiguration(builder: CbConfiguration.Builder) {

    }

    /**
     * A fresh connection is created from the same configuration with this room as its listener.
     * After disconnect() clears the field, this must be called before connect() can be used again.
     */
    protected fun newConnection() {
        connection = CbConnection(configuration, this)
    }

    /**
     * roomId and password are only stored here and are read later by authenticated(). connection!!
     * throws if disconnect() has cleared the connection and newConnection() has not been called
     * since.
     */
    fun connect(roomId: String, password: String?) {
        this.roomId = roomId
        this.password = password

        val displayName = displayName
        val avatarUrl = avatarUrl

        CLog.i("AbstractRoom $internalRoomType connecting, id: $roomId, displayName: $displayName, " +
                "avatar: $avatarUrl")

        connection!!.connect()
    }

    /**
     * State and observer are updated even when no conference exists. Before a conference exists
     * (still connecting or authenticating) the connection is detached and closed at once. Clearing
     * the conference and connection first makes a second call do nothing more.
     */
    open fun disconnect() {
        nextState(RoomState.DISCONNECTED)
        observerRef.get()?.onRoomConnectionStateChanged(roomType, ConnectionState.DISCONNECTED)

        val conference = this.conference ?: run {
            connection?.setConnectionListener(null)
            connection?.disconnect()
            connection = null
            return
        }
        this.conference = null

        val connection = this.connection
        connection?.setConnectionListener(null)
        this.connection = null

        // The leave callback uses the local copies captured above because both fields are already
        // null. The connection is closed only after leave completes.
        conference.leave {
            connection?.disconnect()
            conference.setConferenceListener(null)
        }
    }

    /**
     * Does nothing before the conference exists. The local participant is marked at once rather
     * than waiting for an echo, and the observer and the meeting event log are updated with the
     * current time.
     */
    fun raiseHand() {
        val conference = this.conference ?: return
        val command = CommandUtils.generateRaiseHandCommand()
        conference.sendCommand("raise-hand", command)
        getLocalParticipant()?.let {
            it.raisedHand = true
            it.raisedHandTime = System.currentTimeMillis()
            observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.HAND_RAISED, it)
            conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), it.id, it.displayName, "raise_hand"))
        }
    }

    /**
     * Sends the lowered state under the same "raise-hand" name and then removes that command from
     * the conference. raisedHandTime is left unchanged.
     */
    fun lowerHand() {
        val conference = this.conference ?: return
        val command = CommandUtils.generateLowerHandCommand()
        conference.sendCommand("raise-hand", command)
        conference.removeCommand("raise-hand")
        getLocalParticipant()?.let {
            it.raisedHand = false
            observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.HAND_LOWERED, it)
            conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), it.id, it.displayName, "lower_hand"))
        }
    }

    /**
     * Sends the host lower-hand message without a target id, in contrast to lowerHandById(), which
     * addresses a single participant.
     */
    fun lowerAllHand() {
        conference?.sendCbsysMessage(CbSysMessageUtils.generateHostLowerHand())
    }

    fun lowerHandById(id: String) {
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateHostLowerHand())
    }


    fun sendCbsysMessage(id: String?, message: String) {
        conference?.sendCbsysMessage(id, message)
    }

    fun sendCbsysMessage(message: String) {
        conference?.sendCbsysMessage(message)
    }

    fun setVideoMode(mode: String) {
        conference?.sendCommand("videoMode", CommandUtils.generateVideoModeCommand(mode))
    }


    /**
     * CbSysMessageUtils.shouldUseTransferCMD(host) decides between a transfer command sent
     * privately to the host and a plain conference command. host!! throws if that check returns
     * true for a null host.
     */
    fun setChatPolicy(permission: String) {
        val conference = this.conference ?: return
        val host = participants.find { it.host }

        if (CbSysMessageUtils.shouldUseTransferCMD(host)) {
            conference.sendCbsysMessage(host!!.id, CbSysMessageUtils.generateTransferCMD("set-chat-policy", CbSysMessageUtils.generateChatPolicyCMD(permission)))
        } else {
            conference.sendCommand("set-chat-policy", CommandUtils.generateChatPolicyCommand(permission))
        }

        // The elvis return binds only to the else branch. A local host is used directly; otherwise
        // the local participant is looked up, and the method returns when there is none (before
        // onConferenceJoined). The observer is told only when the permission actually changes.
        val participant = if (host?.local == true) host else participants.find { it.local } ?: return
        if (participant.chatPermission != permission) {
            participant.chatPermission = permission
            observerRef.get()?.onChatPermissionChanged(permission)
        }
    }


    /**
     * Null until onConferenceJoined() has added the local participant.
     */
    val chatPermission: String?
        get() {
            val localParticipant = participants.find { it.local }
            return localParticipant?.chatPermission
        }

    /**
     * The name is stored even before a conference exists and is applied in authenticated(). A null
     * name is sent to the conference as an empty string.
     */
    fun setDisplayName(name: String?) {
        conference?.setDisplayName(name ?: "")
        this.displayName = name
    }


    /**
     * The lookups below scan the copy-on-write list linearly. find returns the first match, so
     * with several hosts getHostParticipant() returns the earliest one added.
     */
    fun getParticipantById(id: String): Participant? {
        return participants.find { it.id == id }
    }

    fun getLocalParticipant(): Participant? {
        return participants.find { it.local }
    }

    fun getHostParticipant(): Participant? {
        return participants.find { it.host }
    }

    fun getOwners(): List<Participant> {
        return participants.filter { it.owner }
    }

    fun getHostOrCoHostParticipant(): List<Participant> {
        return participants.filter { it.host || it.coHost }
    }

    fun getBotById(id: String): Participant? {
        return bots.find { it.id == id }
    }

    /**
     * Stored for authenticated(), which sends it at join time only when it is non-empty. Here it
     * is sent at once if a conference exists, whatever its content.
     */
    fun setAvatarUrl(avatarUrl: String) {
        this.avatarUrl = avatarUrl
        conference?.sendCommand("avatar-url", CommandUtils.generateAvatarCommand(avatarUrl))
    }

    /**
     * Replaces any previous observer; only one observer is held at a time.
     */
    fun registerConferenceObserver(conferenceObserver: ConferenceObserver) {
        observerRef = WeakReference(conferenceObserver)
    }

    /**
     * Clears only when the given observer is the current one, so a late unregister from an older
     * observer does not drop a newer registration.
     */
    fun unregisterConferenceObserver(conferenceObserver: ConferenceObserver) {
        if (observerRef.get() == conferenceObserver) {
            observerRef = WeakReference(null)
        }
    }

    fun requireConferenceObserver(): ConferenceObserver? {
        return observerRef.get()
    }

    /*
     * The rooms read these both as properties and as getters; each pair has its own JVM name.
     */
    val localParticipant @JvmName("localParticipantValue") get() = getLocalParticipant()
    @JvmName("getConferenceCall") fun getConference() = conference
    @JvmName("getParticipantsCall") fun getParticipants() = participants
    @JvmName("isOwnerCall") fun isOwner() = isOwner

    /**
     * While the room is RECONNECTING, nextState() ignores this CONNECTING step, but the observer
     * is still told CONNECTING.
     */
    override fun connecting() {
        nextState(RoomState.CONNECTING)
        observerRef.get()?.onRoomConnectionStateChanged(roomType, ConnectionState.CONNECTING)
    }

    override fun connected() {
    }

    /**
     * Creates the conference for the stored roomId. It adds the local tracks, name and avatar
     * before calling join with the stored password. connection!! throws if disconnect() ran first.
     * The field is assigned only after join(), and onConferenceJoined() ignores the event while
     * the field is still null.
     */
    override fun authenticated(resumed: Boolean) {
        val connection = connection!!
        // join conference
        val conference = connection.initCbConference(roomId, this)
        for (track in getLocalTracks()) {
            conference.addTrack(track)
        }
        conference.setDisplayName(displayName ?: "")

        val avatarUrl = avatarUrl
        if (avatarUrl?.isNotEmpty() == true) {
            conference.sendCommand("avatar-url", CommandUtils.generateAvatarCommand(avatarUrl))
        }

        conference.join(password)
        CLog.i("AbstractRoom $internalRoomType authenticated")

        this.conference = conference
    }

    abstract fun getLocalTracks(): List<CbLocalTrack>

    override fun connectionClosed() {

    }

    /**
     * A second join for an id already in the list throws. Side-stream users are added and reported
     * to the observer but get no meeting event. Only MAIN and BREAKOUT rooms record join events.
     */
    override fun onUserJoined(user: User) {
        val id = user.id

        val participant = getParticipantById(id)

        if (participant != null) {
            throw RuntimeException("Participant $id has joined")
        } else {
            val name = user.name
            val newParticipant = Participant(id = id,
                    local = false,
                    displayName = name,
                    sideStream = user.sideStream)

            participants.add(newParticipant)
            CLog.i("AbstractRoom $internalRoomType  Participant $name $id joined")
            observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.JOINED, newParticipant)

            if (user.sideStream) {
                return
            }

            when (internalRoomType) {
                InternalRoomType.MAIN -> {
                    conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), id, name, "join"))
                }
                InternalRoomType.BREAKOUT -> {
                    conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), id, name, "join_breakout"))
                }
                else -> {

                }
            }
        }
    }


    /**
     * A duplicate bot id throws. When the local participant is host, the info command is sent
     * again with the local clientId after each bot joins.
     */
    override fun onBotJoined(user: User) {
        val id = user.id
        val participant = getBotById(id)

        if (participant != null) {
            throw RuntimeException("Bot $id has joined")
        } else {
            val name = user.name
            val bot = Participant(id = id,
                    local = false,
                    displayName = name)
            bots.add(bot)
            CLog.i("Bot $name $id joined")

            getLocalParticipant()?.let {
                if (it.host) {
                    val conference = conference
                    val command = CommandUtils.generateInfoCommand("a", 1123, clientId)
                    conference?.sendCommand("info", command)
                }
            }
        }
    }

    /**
     * Leave handling keys on roomType (MEETING, BREAKOUT_HALL), whereas join events key on
     * internalRoomType. An unknown id is only logged.
     */
    override fun onUserLeft(user: User) {
        val userId = user.id

        val participant = getParticipantById(userId)

        if (participant != null) {
            participants.remove(participant)
            val name = user.name
            CLog.i("AbstractRoom $internalRoomType Participant $name $userId left")
            observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.LEFT, participant)

            if (roomType == RoomType.MEETING) {
                // In device-share mode, onShareDeviceLeft(true) fires only when the departing
                // client is the local share-stream main client and no remaining participant still
                // has that client id. A duplicate session with the same client id therefore
                // suppresses it.
                if (inDeviceShareMode) {
                    if (participant.clientId == getLocalParticipant()?.shareStreamMainClientId &&
                            participants.find { it.clientId == getLocalParticipant()?.shareStreamMainClientId } == null) {
                        observerRef.get()?.onShareDeviceLeft(true)
                    }
                } else {
                    // Otherwise, either the local transfer main device has left, or a device
                    // sharing its stream to this local client has left.
                    if (participant.clientId == getLocalParticipant()?.transferMainClientId) {
                        observerRef.get()?.onTransferMainDeviceLeft()
                    } else if (participant.shareStreamMainClientId == getLocalParticipant()?.clientId) {
                        observerRef.get()?.onShareDeviceLeft(false)
                    }
                }
            }

            // Side-stream participants are removed and reported above but get no leave event and
            // no conferenceComponent.onUserLeft call.
            if (participant.sideStream) {
                return
            }

            when (roomType) {
                RoomType.MEETING -> {
                    conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), userId, participant.displayName, "leave"))
                    conferenceComponent.onUserLeft(userId)
                }

                RoomType.BREAKOUT_HALL -> {
                    conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), userId, participant.displayName, "leave_breakout"))
                    conferenceComponent.onUserLeft(userId)
                }
                else -> {

                }
            }
        } else {
            CLog.w("onUserLeft: No participant ${user.name} $userId")
        }
    }

    /**
     * Bots are removed silently; no observer or meeting event is involved.
     */
    override fun onBotLeft(user: User) {
        val userId = user.id
        val bot = getBotById(userId)
        if (bot != null) {
            bots.remove(bot)
            CLog.i("Bot ${user.name} $userId left")
        } else {
            CLog.w("onBotLeft: No Bot ${user.name} $userId")
        }


    }

    /**
     * Unknown ids are only logged. For a known id the new name, including null, is stored and
     * passed to both the observer and the component.
     */
    override fun onDisplayNameChanged(userId: String, name: String?) {
        val participant = getParticipantById(userId)
        if (participant != null) {
            participant.displayName = name
            observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.DISPLAY_NAME_CHANGED, participant)
            conferenceComponent.onDisplayNameChanged(userId, name)
        } else {
            CLog.w("onDisplayNameChanged: No participant $name $userId")
        }
    }

    /**
     * State becomes CONNECTED before the local participant exists. myUserId()!! throws if the SDK
     * has no user id at this point, and a local entry already in the list throws.
     */
    override fun onConferenceJoined() {
        val conference = conference
        if (conference == null) {
            CLog.w("Conference is null when receiving onConferenceJoined.")
            return
        }

        nextState(RoomState.CONNECTED)

        val myUserId = conference.myUserId()!!

        val alreadyJoined = getParticipantById(myUserId)
        if (alreadyJoined != null) {
            throw IllegalStateException("Found local participant already in room")
        }

        val clientId = clientId
        val displayName = displayName
        val avatarUrl = avatarUrl
        // The local entry is host exactly when this room was created with isOwner, and it starts
        // with hand lowered and the stored name, avatar and clientId.
        val participant = Participant(id = myUserId,
                local = true,
                displayName = displayName,
                avatarUrl = avatarUrl,
                host = isOwner,
                raisedHand = false,
                version = 1123,
                os = "a",
                clientId = clientId)

        CLog.i("AbstractRoom $internalRoomType local $displayName $myUserId joined")

        participants.add(participant)

        // The info command and the default "smooth" video mode are sent on each join. The observer
        // then receives CONNECTED before the local JOINED update.
        conference.sendCommand("info", CommandUtils.generateInfoCommand("a", 1123, clientId))
        setVideoMode("smooth")

        observerRef.get()?.onRoomConnectionStateChanged(roomType, ConnectionState.CONNECTED)
        observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.JOINED, participant)

        when (internalRoomType) {
            InternalRoomType.MAIN -> {
                conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), myUserId, displayName, "join"))
            }

            InternalRoomType.BREAKOUT -> {
                conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), myUserId, displayName, "join_breakout"))
            }

            else -> {

            }
        }
    }

    /**
     * The local leave is recorded with the stored displayName field, not the participant's current
     * name. LEFT is then reported for every participant, local included, before both lists are
     * cleared. The copy-on-write list lets this loop run safely while other callbacks change the
     * list.
     */
    override fun onConferenceLeft() {
        CLog.i("AbstractRoom $internalRoomType Conference Left")

        getLocalParticipant()?.let {
            val localId = it.id
            if (localId != null) {
                when (roomType) {
                    RoomType.MEETING -> {
                        conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), localId, displayName, "leave"))
                        conferenceComponent.onUserLeft(localId)
                    }

                    RoomType.BREAKOUT_HALL -> {
                        conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), localId, displayName, "leave_breakout"))
                        conferenceComponent.onUserLeft(localId)
                    }

                    else -> {

                    }
                }
            }
        }

        for (participant in participants) {
            observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.LEFT, participant)
        }

        participants.clear()
        bots.clear()
    }

    /**
     * Failures are only logged; state is not changed and the observer is not told.
     */
    override fun onConferenceFailed(event: CbConferenceEvent) {
        if (event == CbConferenceEvent.PASSWORD_REQUIRED) {
            CLog.e("onConferenceFailed: password required")
        }
        CLog.e("AbstractRoom $internalRoomType onConferenceFailed ")
    }

    override fun onRemoteTrackAdded(track: CbRemoteTrack) {

    }

    override fun onRemoteTrackRemoved(track: CbRemoteTrack) {

    }

    override fun onRemoteTrackVideoTypeChanged(track: CbRemoteTrack) {

    }

    override fun onRemoteTrackMuteChanged(track: CbRemoteTrack) {

    }

    override fun onBotTrackChange(isAdd: Boolean, track: CbRemoteTrack) {

    }

    override fun onLocalTrackMuteChanged(track: CbLocalTrack) {

    }

    override fun onTextMessage(id: String?, isPrivate: Boolean, message: String) {

    }

    override fun onJsonMessage(id: String?, message: String?) {

    }

    override fun onPanelistsMessage(id: String?, message: String?) {

    }

    override fun onCbSysMessage(id: String?, message: String?) {

    }

    override fun onCommand(userId: String, name: String, packetExtension: AbstractPacketExtension) {


    }

    override fun onConfInfoChangeEvent(confInfo: JSONObject) {
    }

    override fun onLocalRoleChanged(role: String) {
    }

    /**
     * Each transport in the stats is logged at debug level; nothing else is kept.
     */
    override fun onConnectionStats(stats: RTPStats) {
        for (transport in stats.transports) {
            CLog.d("onConnectionStats: $transport")
        }
    }

    override fun onSessionIdChanged(id: String) {
    }

    override fun onDataChannelOpened() {

    }

    /**
     * Synchronized so that callbacks on different threads set state one at a time.
     */
    @Synchronized
    protected fun nextState(next: RoomState) {

        // A CONNECTING report during a reconnect would hide the RECONNECTING state, so it is
        // dropped. Every other transition is accepted as given.
        if (state == RoomState.RECONNECTING && next == RoomState.CONNECTING) {
            return
        }

        state = next

    }

    private fun getWsUrl(): String {
        val socketUrl = sharedPrefs.getWebSocketUrl(wsUrl)

        return if (sharedPrefs.cbwsEnabled) {
            var url = socketUrl.replace("xmpp-websocket", "ws")
            url += if (url.contains('?')) "&" else "?"

            url += "cb=1&debugLog=1&"
            url += "ci=${clientId}&"
            url += "v=1123"
            if (sharedPrefs.usingUserAccountServer) {
                url += "&insecure=1"
            }
            url
        } else {
            if (sharedPrefs.usingUserAccountServer) {
                socketUrl + if (socketUrl.contains('?')) "&insecure=1" else "?insecure=1"
            } else {
                socketUrl
            }
        }
    }

    private fun getDomain(wsUrl: String): String {
        return if (sharedPrefs.isCustomServerEnabled()) {
            val hostStart = wsUrl.indexOf("//") + 2
            // The host ends at the path or the query, or at the end of a URL that has neither.
            val hostEnd = wsUrl.indexOfAny(charArrayOf('/', '?'), hostStart).takeIf { it >= 0 } ?: wsUrl.length
            wsUrl.substring(hostStart, hostEnd)
        } else {
            domain
        }
    }

    /**
     * Only DISCONNECTED, CONNECTING and CONNECTED are set by this class; nextState() gives
     * RECONNECTING its special handling.
     */
    enum class RoomState {
        NONE,
        CONNECTING,
        RECONNECTING,
        CONNECTED,
        DISCONNECTED,
        NETWORK_ERROR,
        ICE_ERROR
    }

    /**
     * An implementer declares the command names it accepts and receives the sending participant
     * with the raw packet extension.
     */
    interface CommandHandler {
        val commandNames: ArrayList<String>

        /**
         * Matching is exact, case-sensitive membership in commandNames.
         */
        fun isMatch(commandName: String): Boolean {
            return commandNames.contains(commandName)
        }

        fun onCommand(participant: Participant, packetExtension: AbstractPacketExtension)
    }

    /**
     * Every callback has an empty default, so an implementer overrides only the message kinds it
     * handles. Type matching is exact membership in cbSysMessageTypes.
     */
    interface MessageHandler {
        val cbSysMessageTypes: ArrayList<String>

        fun isMatched(type: String): Boolean {
            return cbSysMessageTypes.contains(type)
        }

        /**
         * May throw JSONException while reading fields from the parsed system message.
         */
        @Throws(JSONException::class)
        fun onCbSysMessage(type: String, userId: String, jsonObject: JSONObject) {

        }

        fun onJsonMessage(id: String?, jsonObject: JSONObject) {

        }

        fun onTextMessage(userId: String, isPrivate: Boolean, message: String, isPanelists: Boolean) {

        }

    }

    /**
     * Every method has an empty default body, so listeners implement only the events they need.
     */
    interface MeetingListener {
        fun onConferenceJoined() {

        }

        fun onUserJoined(userId: String, sideStream: Boolean) {

        }

        fun onUserLeft(userId: String, sideStream: Boolean) {

        }

        fun onReconnecting() {

        }

    }
}
