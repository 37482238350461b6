/*
 * Represents one multi-user chat room on a Smack XMPP connection. It joins the room, either
 * directly or after asking the conference focus for a conference, and it also leaves, locks and
 * configures the room and sends presences and messages. Incoming stanzas enter through onPresence,
 * onPresenceUnavailable, onPresenceError and onMessage, which turn them into
 * InternalConferenceListener callbacks. presenceElements holds the extensions attached to every
 * outgoing presence, lastPresences keeps the latest presence per user id so changes can be found,
 * and users tracks remote members. Outgoing work is queued on one single-thread executor, and
 * joined only becomes true once the room echoes back our own presence.
 */
package app.velrania.teamlink.sdk.xmpp

import android.util.Log

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.velrania.JsonMessagePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.velrania.PanelistPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.velrania.SysPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.AudioMutePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.ConferenceIQ
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.ParticipantRegionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.RegionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.VideoMutedPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.VideoTypePacketExtension

import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.StanzaError
import org.jivesoftware.smack.util.ExceptionCallback
import org.jivesoftware.smack.util.SuccessCallback
import org.jivesoftware.smackx.muc.MUCRole
import org.jivesoftware.smackx.muc.packet.MUCInitialPresence
import org.jivesoftware.smackx.muc.packet.MUCOwner
import org.jivesoftware.smackx.muc.packet.MUCUser
import org.jivesoftware.smackx.nick.packet.Nick
import org.jivesoftware.smackx.xdata.FormField
import org.jivesoftware.smackx.xdata.packet.DataForm
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate

/**
 * roomJid is the bare room address, and our occupant address inside it is roomJid plus myUserId as
 * the resource.
 */
class ChatRoom(
    private val roomJid: EntityBareJid,
    private val xMPP: XMPP,
    private val mucListener: InternalConferenceListener
) {
    companion object {
        private const val TAG = "ChatRoom"
        /**
         * Matched as a lowercase substring of a resource by isFocus.
         */
        const val FOCUS = "focus"

        // presence
        const val SIDE_STREAM_ELEMENT_NAME = "side-stream"
    }

    /**
     * Set to true only in onPresence when our own presence arrives, and never set back to false
     * here. Until then sendPresence refuses every call except the joining one.
     */
    var joined = false
        private set
    /**
     * Stored by join and sent inside the MUCInitialPresence of the joining presence.
     */
    private var password: String? = null

    /**
     * Takes the first 8 characters of the connection user's local part, so the local part must be
     * at least 8 characters long or subSequence throws. Incoming presences are matched to us by
     * comparing their resource with this value.
     */
    val myUserId = xMPP.connection.user.localpart.subSequence(0, 8).toString()
    /**
     * Occupant JID in the form room@service/myUserId, used as the target of our presences.
     */
    val myRoomJid = JidCreate.entityFrom("${roomJid}/${myUserId}")

    /**
     * Updated from the role in our own presences and read by isModerator.
     */
    private var myRole: MUCRole = MUCRole.none
    /**
     * Filled from the ConferenceIQ reply once focus allocation succeeds.
     */
    private var focusJid: String? = null

    /**
     * Keyed by a caller-chosen string, so adding under an existing key replaces the old extension.
     * Every value present when sendPresence is called goes into that presence.
     */
    private val presenceElements: ConcurrentHashMap<String, ExtensionElement> = ConcurrentHashMap()
    /**
     * Keyed by occupant resource (user id). It includes our own id and is used to diff old and new
     * presences and to answer getMediaPresenceInfo.
     */
    private val lastPresences: ConcurrentHashMap<String, Presence> = ConcurrentHashMap()
    /**
     * Holds remote members only, because onPresence never adds our own id.
     */
    private val users: ConcurrentHashMap<String, User> = ConcurrentHashMap()
    /**
     * One worker thread, so queued presences, messages and room configuration requests run one at
     * a time in submission order.
     */
    private val modificationThreadPool = Executors.newSingleThreadExecutor()

    /**
     * Runs before any join, so the first presence already carries videomuted=false and, if
     * configured, the region extensions.
     */
    init {
        initPresences()
    }

    private fun initPresences() {
        addVideoInfoToPresence(false)

        // An empty region adds neither region extension.
        var userRegion = xMPP.configuration.deploymentInfo.userRegion
        if (userRegion.isNotEmpty()) {
            val remoteStatsRegion = RegionPacketExtension().apply {
                id = userRegion
            }
            addToPresence("region", remoteStatsRegion)

            val regionExtension = ParticipantRegionPacketExtension().apply {
                region = userRegion
            }
            addToPresence("jitsi_participant_region", regionExtension)
        }
    }

    /**
     * Saves the password, then sends the joining presence. When jingle is disabled it is sent at
     * once. Otherwise a ConferenceIQ goes to the focus first and the presence is only sent from
     * the success callback, so a failed allocation is logged and the room is never joined.
     */
    fun join(password: String?) {
        modificationThreadPool.execute {
            this.password = password

            if (!xMPP.configuration.jingleEnabled) {
                CbLog.i(TAG, "waiting room, signaling only MUC")
                sendPresence(true)
                return@execute
            }
            // sendPresence(true) is needed because joined is still false at this point.
            allocateConferenceFocus({
                sendPresence(true)
                // Assumes the success reply is a ConferenceIQ, and the cast throws otherwise.
                focusJid = (it as ConferenceIQ).focusJid
                return@allocateConferenceFocus
            }, { e ->
                CbLog.e(TAG, "Failed to allocate conference focus")
            })
        }
    }

    /**
     * Sends an unavailable presence to our occupant JID. The reply filter accepts any stanza, so
     * the first incoming stanza within 5000 ms completes the future with success. It may be an
     * unrelated message, hence the warning. A timeout or send failure reaches onError.
     */
    fun leave(onSuccess: () -> Unit, onError: (e: Exception) -> Unit) {
        modificationThreadPool.execute {
            val presenceLeave = xMPP.connection.stanzaFactory.buildPresenceStanza()
                .ofType(Presence.Type.unavailable)
                .to(myRoomJid)
                .build()
            xMPP.connection.sendAsync(presenceLeave, { true }, 5000)
                .onSuccess {
                    if (it is Message) {
                        CbLog.w(TAG, "Receive message stanza when sending unavailable presence ${it.toString()}")
                    }
                    onSuccess()
                }
                .onError {
                    onError(it)
                }
        }
    }

    /**
     * Builds the presence on the caller's thread from the current presenceElements and sends it on
     * the executor. If the connection is down when the task runs, the presence is silently
     * dropped. Before joining, only fromJoin=true is accepted, so mute changes made earlier are
     * only stored and go out with the joining presence.
     */
    fun sendPresence(fromJoin: Boolean = false) {
        if (!joined && !fromJoin) {
            CbLog.d(TAG, "Too early to send presence - not initialized")
            return
        }
        val presenceBuilder = xMPP.connection.stanzaFactory.buildPresenceStanza()
        presenceBuilder.to(myRoomJid)
        presenceBuilder.addExtensions(presenceElements.values)

        if (fromJoin) {
            // Marks this presence as a room join and carries the stored password.
            presenceBuilder.addExtension(MUCInitialPresence(password, -1, -1, -1, null))
        }
        modificationThreadPool.execute {
            if (xMPP.connection.isConnected) {
                xMPP.connection.sendStanza(presenceBuilder.build())
            }
        }
    }

    /**
     * Reads the room configuration form and, only if it offers a room secret field, submits a form
     * that sets the secret and sets whois to anyone. A null or empty password is submitted as an
     * empty secret. Each failure of either request is only logged, and the caller gets no result.
     */
    fun lockRoom(password: String?) {
        modificationThreadPool.execute {
            // A new IQ defaults to type get, so this requests the current configuration form.
            val mucOwner = MUCOwner()
            mucOwner.to = roomJid

            var conferenceForm: IQ
            try {
                conferenceForm = xMPP.connection.sendIqRequestAndWaitForResponse(mucOwner)
            } catch (e: SmackException.NotConnectedException) {
                CbLog.w(TAG, "lockRoom: No longer connected while waiting for response. error: ${e.message}")
                return@execute
            } catch (e: SmackException.NoResponseException) {
                CbLog.w(TAG, "lockRoom: No response received within reply timeout. error: ${e.message}")
                return@execute
            } catch (e: XMPPException.XMPPErrorException) {
                CbLog.w(TAG, "lockRoom: XMPP error reply received. error: ${e.message}")
                return@execute
            }

            val roomSecretField = DataForm.from(
                conferenceForm,
                "http://jabber.org/protocol/muc#roomconfig"
            )
                .getField("muc#roomconfig_roomsecret")
            // only rooms whose configuration offers a room secret can be locked
            if (roomSecretField != null) {
                // Both null and "" become "", so the submitted value is never null.
                val newPassword = if (password.isNullOrEmpty()) "" else password
                val dataFormBuilder = DataForm.builder()
                    .addField(
                        FormField.builder("FORM_TYPE").setValue(
                            "http://jabber.org/protocol/muc#roomconfig"
                        ).build()
                    )
                    .addField(
                        FormField.builder(
                            "muc#roomconfig_roomsecret"
                        ).setValue(newPassword).build()
                    )
                    .addField(
                        FormField.builder(
                            "muc#roomconfig_whois"
                        ).setValue("anyone").build()
                    )

                val form = dataFormBuilder.build()
                val formIq = MUCOwner()
                formIq.setTo(roomJid)
                formIq.type = IQ.Type.set
                formIq.addExtension(form)
                // Runs on the executor thread and blocks it until the reply arrives or the reply
                // timeout passes, delaying every queued task.
                try {
                    xMPP.connection.sendIqRequestAndWaitForResponse(formIq)
                } catch (e: SmackException.NotConnectedException) {
                    CbLog.w(TAG, "lockRoom: No longer connected while waiting for response. error: ${e.message}")
                } catch (e: SmackException.NoResponseException) {
                    CbLog.w(TAG, "lockRoom: No response received within reply timeout. error: ${e.message}")
                } catch (e: XMPPException.XMPPErrorException) {
                    CbLog.w(TAG, "lockRoom: XMPP error reply received. error: ${e.message}")
                }
            }
        }
    }

    /**
     * Only stores the extension. It is published with the next sendPresence.
     */
    fun addToPresence(key: String, element: ExtensionElement) {
        presenceElements[key] = element
    }

    /**
     * Takes effect only at the next sendPresence.
     */
    fun removeFromPresence(key: String) {
        presenceElements.remove(key)
    }

    /**
     * Stores the new videomuted value and sends a presence, which is dropped if the room is not
     * joined yet.
     */
    fun setVideoMute(muted: Boolean) {
        addVideoInfoToPresence(muted)
        sendPresence()
    }

    /**
     * Same as setVideoMute, but for the audiomuted extension.
     */
    fun setAudioMute(muted: Boolean) {
        addAudioInfoToPresence(muted)
        sendPresence()
    }

    fun isModerator(): Boolean {
        return myRole === MUCRole.moderator
    }

    /**
     * Replaces the stored videomuted extension under its fixed key.
     */
    private fun addVideoInfoToPresence(mute: Boolean) {
        removeFromPresence("videomuted")
        val videoMutedPacketExtension = VideoMutedPacketExtension()
        videoMutedPacketExtension.isVideoMuted = mute
        addToPresence("videomuted", videoMutedPacketExtension)
    }

    private fun addAudioInfoToPresence(mute: Boolean) {
        removeFromPresence("audiomuted")
        val audioMutedPacketExtension = AudioMutePacketExtension()
        audioMutedPacketExtension.isAudioMuted = mute
        addToPresence("audiomuted", audioMutedPacketExtension)
    }

    /**
     * Checks the last presence of the given user for the mute status of <tt>mediaType</tt> and,
     * for video, the video type.
     * @param userId user id of the room member
     * @return the mute status and the video type, or <tt>false</tt> and <tt>VideoType.NONE</tt>
     * if no presence of the user is known.
     */
    fun getMediaPresenceInfo(userId: String, mediaType: MediaType): Pair<Boolean, VideoType> {
        var videoType = VideoType.NONE
        var mute = false
        // A user with no stored presence gets (false, NONE). For AUDIO the video type stays NONE.
        // For example, a presence with audiomuted true gives (true, NONE).
        val presence = lastPresences[userId] ?: return Pair(mute, videoType)
        when (mediaType) {
            MediaType.AUDIO -> mute = presence.isMuteInAudioMutePacketExtension()
            MediaType.VIDEO -> {
                mute = presence.isMuteInVideoMutedPacketExtension()
                videoType = presence.videoTypeInVideoTypePacketExtension()
            }
        }
        return Pair(mute, videoType)
    }

    /**
     * Presences without a MUC user element are ignored. The sender's resource is the user id. The
     * new presence is stored before processNode, which still receives the old one. Our own
     * presence updates the role and fires onMUCJoined once. A remote user's first presence creates
     * a User and fires onUserJoined.
     */
    fun onPresence(presence: Presence) {
        val mucUser = MUCUser.from(presence) ?: return

        val mucUserItem = mucUser.item
        val remoteJid = presence.from
        val userId = remoteJid.resourceOrEmpty.toString()
        CbLog.d(TAG, "Presence from: $remoteJid, my jid: $myRoomJid，Presence -> $presence ")

        // Read before the overwrite, because processNode needs the previous presence to detect
        // changes.
        val oldPresence = lastPresences[userId]
        lastPresences[userId] = presence

        if (userId == myUserId) {
            if (mucUserItem.role != this.myRole) {
                this.myRole = mucUser.item.role
                mucListener.onLocalRoleChanged(myRole)
            }
            Log.d(TAG, "!joined ：${!joined} onMUCJoined")
            if (!joined) {
                joined = true
                mucListener.onMUCJoined()
            }
        } else {
            // Only the first presence builds the User, so later name or side-stream changes do not
            // touch the stored object. Name changes are reported through onDisplayNameChanged
            // instead.
            if (!users.containsKey(userId)) {
                val name = presence.nameInNick() ?: ""
                val stream = presence.sideStream()
                val member = User(userId, name, remoteJid, stream)
                users[userId] = member
                mucListener.onUserJoined(member)
            }
        }

        // Also runs for our own presence, so local mute changes echoed by the room produce
        // callbacks too.
        processNode(userId, oldPresence, presence)
    }

    /**
     * Walks the extensions of the new presence and fires a callback only when a value differs from
     * the old presence. With no old presence the old value is null, so the first presence fires
     * for each extension it carries. For example, videomuted=false against null calls
     * onTrackMuteChanged(VIDEO, false). Extensions missing from the new presence fire nothing.
     * Branches are checked in order, and other AbstractPacketExtension instances are forwarded to
     * onCommand on every presence without diffing.
     */
    private fun processNode(userId: String, oldPresence: Presence?, newPresence: Presence) {
        newPresence.extensions.forEach { ext ->
            when (ext) {
                is Nick -> {
                    val name = ext.name
                    val oldName = oldPresence?.nameInNick()
                    if (name != oldName) {
                        mucListener.onDisplayNameChanged(userId, name)
                    }
                }
                is VideoMutedPacketExtension -> {
                    // A missing value counts as unmuted. If the old presence exists but lacks the
                    // extension, oldMute is false, so false against false fires nothing.
                    val mute = ext.isVideoMuted ?: false
                    val oldMute = oldPresence?.isMuteInVideoMutedPacketExtension()
                    if (mute != oldMute) {
                        mucListener.onTrackMuteChanged(userId, MediaType.VIDEO, mute)
                    }
                }
                is AudioMutePacketExtension -> {
                    val mute = ext.isAudioMuted ?: false
                    val oldMute = oldPresence?.isMuteInAudioMutePacketExtension()
                    if (mute != oldMute) {
                        mucListener.onTrackMuteChanged(userId, MediaType.AUDIO, mute)
                    }
                }
                is VideoTypePacketExtension -> {
                    // Compared against NONE when the old presence has no videoType, or against
                    // null when there is no old presence.
                    val videoType = VideoType.fromString(ext.text)
                    val oldVideoType = oldPresence?.videoTypeInVideoTypePacketExtension()
                    if (videoType != oldVideoType) {
                        mucListener.onTrackVideoTypeChanged(userId, videoType)
                    }
                }
                is AbstractPacketExtension -> {
                    mucListener.onCommand(userId, ext.elementName, ext)
                }
                else -> {
                    CbLog.v(TAG, "No need element ${ext.elementName} - IGNORED")
                }
            }
        }
    }

    /**
     * elementName chooses the payload: "cbsys" and "panelists" add an extension and "body" sets
     * the body. Any other name is logged and nothing is sent. A null id sends a groupchat to the
     * room, otherwise a private chat goes to roomJid/id. The message is dropped if the connection
     * is down when the task runs.
     */
    fun sendMessage(id: String? = null, elementName: String = "body", message: String) {
        modificationThreadPool.execute {
            val mb = xMPP.connection.stanzaFactory.buildMessageStanza()
            when (elementName) {
                "cbsys" -> mb.addExtension(SysPacketExtension(message))
                "body" -> mb.setBody(message)
                "panelists" -> {
                    mb.addExtension(PanelistPacketExtension(message))
                }
                else -> {
                    CbLog.e(TAG, "Could not send message with element name: ${elementName}")
                    return@execute
                }
            }
            if (id == null) {
                mb.ofType(Message.Type.groupchat)
                mb.to(roomJid)
            } else {
                mb.ofType(Message.Type.chat)
                mb.to("${roomJid}/${id}")
            }
            if (xMPP.connection.isConnected) {
                xMPP.connection.sendStanza(mb.build())
            }
        }
    }

    /**
     * Forgets the user's last presence, so a later return is diffed against nothing. Our own
     * departure fires onMUCLeft but leaves joined true. A remote departure fires onUserLeft only
     * for users known in users.
     */
    fun onPresenceUnavailable(presence: Presence) {
        if (MUCUser.from(presence) == null) return

        val remoteJid = presence.from
        val userId = remoteJid.resourceOrEmpty.toString()
        lastPresences.remove(userId)
        if (userId == myUserId) {
            mucListener.onMUCLeft()
            return
        }
        users.remove(userId)?.let {
            mucListener.onUserLeft(it)
        }
    }

    fun onPresenceError(presence: Presence) {
        // 可能权限不足
        val error = presence.error
        // A not_authorized error is reported as a password request, and every other error is only
        // logged.
        if (error?.condition == StanzaError.Condition.not_authorized) {
            mucListener.onPasswordRequired()
        } else {
            CbLog.i(TAG, "Unknown presence error: ${presence.toXML()}")
        }
    }

    /**
     * Only chat and groupchat messages are processed. A single message can fire several callbacks,
     * one for the body and one for each of the cbsys, json-message and panelists extensions, in
     * that order.
     */
    fun onMessage(message: Message) {

        when (message.type) {
            Message.Type.normal -> {
                CbLog.i(TAG, "Ignore no need xmpp message, type: ${message.type}")
                CbLog.d(TAG, "message detail: ${message.toXML()}")
                return
            }
            Message.Type.chat, Message.Type.groupchat -> {}
            else -> {
                CbLog.i(TAG, "Ignore no need xmpp message, type: ${message.type}")
                CbLog.d(TAG, "message detail: ${message.toXML()}")
                return
            }
        }
        // Null when the message comes from the bare room JID with no resource.
        val fromUserId = message.from.resourceOrNull?.toString()

        message.body?.let {
            // The second argument is true only for private chat messages.
            mucListener.onTextMessage(fromUserId, message.type == Message.Type.chat, it)
        }
        (message.getExtensionElement(
            "cbsys",
            "http://jitsi.org/jitmeet"
        ) as? SysPacketExtension)?.let {
            mucListener.onCbSysMessage(fromUserId, it.text)
        }
        (message.getExtensionElement(
            "json-message",
            "http://jitsi.org/jitmeet"
        ) as? JsonMessagePacketExtension)?.let {
            mucListener.onJsonMessage(fromUserId, it.text)
        }
        (message.getExtensionElement(
            "panelists",
            "http://jitsi.org/jitmeet"
        ) as? PanelistPacketExtension)?.let {
            mucListener.onPanelistsMessage(fromUserId, it.text)
        }
    }

    /**
     * Reads the configuration form and, only if it offers a whois field, submits whois=anyone, so
     * occupants' real JIDs become visible to all occupants. The final request is sent
     * asynchronously, and its result is neither awaited nor logged. Failures of the form request
     * are logged and stop the task.
     */
    fun createNonAnonymousRoom() {
        // check configuration: muc#roomconfig_whois

        modificationThreadPool.execute {
            val mucOwner = MUCOwner()
            mucOwner.setTo(roomJid)
            mucOwner.setType(IQ.Type.get)

            var conferenceForm: IQ
            try {
                conferenceForm = xMPP.connection.sendIqRequestAndWaitForResponse(mucOwner)
            } catch (e: SmackException.NotConnectedException) {
                CbLog.w(TAG, "createNonAnonymousRoom: No longer connected while waiting for response. error: ${e.message}")
                return@execute
            } catch (e: SmackException.NoResponseException) {
                CbLog.w(TAG, "createNonAnonymousRoom: No response received within reply timeout. error: ${e.message}")
                return@execute
            } catch (e: XMPPException.XMPPErrorException) {
                CbLog.w(TAG, "createNonAnonymousRoom: XMPP error reply received. error: ${e.message}")
                return@execute
            }

            val form = DataForm.from(conferenceForm, "http://jabber.org/protocol/muc#roomconfig")
            val field = form.getField("muc#roomconfig_whois")
            if (field == null) {
                return@execute
            }

            val dataFormBuilder = DataForm.builder()
                .addField(
                    FormField.builder("FORM_TYPE").setValue(
                        "http://jabber.org/protocol/muc#roomconfig"
                    ).build()
                )
                .addField(
                    FormField.builder(
                        "muc#roomconfig_whois"
                    ).setValue("anyone").build()
                )

            val formIq = MUCOwner()
            formIq.setTo(roomJid)
            formIq.type = IQ.Type.set
            formIq.addExtension(dataFormBuilder.build())

            xMPP.connection.sendIqRequestAsync(formIq)
        }
    }

    // Jitsi specific

    private fun allocateConferenceFocus(
        successCallback: SuccessCallback<IQ?>,
        errorCallback: ExceptionCallback<Exception?>
    ) {
        // Sends the conference request asynchronously. Smack's future then calls exactly one of
        // the two callbacks.
        val iq: ConferenceIQ = createConferenceIQ()
        xMPP.connection.sendIqRequestAsync(iq)
            .onSuccess(successCallback)
            .onError(errorCallback)
    }

    /**
     * Lowercases the resource with the default locale and checks whether it contains "focus".
     * "Focus" and "focus123" match, and so does any resource containing that substring, such as
     * "unfocused".
     */
    fun isFocus(remoteJid: Jid): Boolean {
        val target =
            remoteJid.resourceOrEmpty.toString().lowercase(Locale.getDefault())
        return target.contains(FOCUS)
    }

    /**
     * Addresses the IQ to the focus component of the configured domain and names the room. It adds
     * fixed conference properties, and adds octo only when the testing flag is true.
     */
    private fun createConferenceIQ(): ConferenceIQ {
        val iq = ConferenceIQ()
        iq.type = IQ.Type.set
        iq.to = JidCreate.domainBareFrom(getFocusComponent())
        iq.room = roomJid
        // A fresh random UUID is generated on every call.
        iq.machineUID = UUID.randomUUID().toString()

        iq.addProperty(ConferenceIQ.Property("disableRtx", "false"))
        iq.addProperty(ConferenceIQ.Property("enableLipSync", "true"))
        iq.addProperty(ConferenceIQ.Property("openSctp", "true"))
        if (xMPP.configuration.testing.octo.probability) {
            iq.addProperty(ConferenceIQ.Property("octo", "true"))
        }
        return iq
    }

    /**
     * Checks for a side-stream element with an empty namespace.
     */
    private fun Presence.sideStream(): Boolean {
        return this.getExtensionElement(SIDE_STREAM_ELEMENT_NAME, "") != null
    }

    /**
     * Prefixes "focus." to the configured domain.
     */
    private fun getFocusComponent(): String {
        return "focus." + xMPP.configuration.domain
    }

    private fun Presence.isMuteInAudioMutePacketExtension(): Boolean {
        val ext = this
            .getExtensionElement("audiomuted", "http://jitsi.org/jitmeet/audio")
        // True only if the extension is present, has the expected type and is explicitly true. A
        // null value counts as false.
        return ext is AudioMutePacketExtension && ext.isAudioMuted == true
    }

    private fun Presence.isMuteInVideoMutedPacketExtension(): Boolean {
        val ext = this
            .getExtensionElement("videomuted", "http://jitsi.org/jitmeet/video")
        return ext is VideoMutedPacketExtension && ext.isVideoMuted == true
    }

    private fun Presence.videoTypeInVideoTypePacketExtension(): VideoType {
        val ext = this
            .getExtensionElement("videoType", "http://jitsi.org/jitmeet/video")
        // A missing or foreign-typed extension gives NONE.
        return if (ext is VideoTypePacketExtension) VideoType.fromString(ext.text) else VideoType.NONE
    }

    /**
     * Extracts the nickname out of the <tt>Nick</tt> extension of this presence.
     * @return the nickname, or <tt>null</tt> if the presence has no <tt>Nick</tt> extension.
     */
    private fun Presence.nameInNick(): String? {
        // The lookup uses Nick's own element name and namespace.
        val extension = this.getExtensionElement(Nick.ELEMENT_NAME, Nick.NAMESPACE)
        return if (extension is Nick) extension.name else null
    }
}
