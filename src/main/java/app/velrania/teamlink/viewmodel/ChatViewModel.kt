/*
 * Holds the in-meeting chat screen's state. It seeds a local message list from the conference
 * component, then keeps that list and a set of LiveData flags current from EventBus events
 * delivered on the main thread. Most handlers only raise a flag or post a payload for the UI to
 * observe. Chat messages are filtered for webinar attendees before being appended, and role
 * changes wipe both the component's store and the local message store. A separate pending-file
 * list is built with addFile and removeFile and drained by sendFiles, which creates and uploads
 * one chat file per entry.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.BroadcastingEvent
import app.velrania.teamlink.middleware.eventbus.event.ChatMessageUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.ChatPolicyUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LiveTranscriptStateChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.MakeAttendeeEvent
import app.velrania.teamlink.middleware.eventbus.event.MakePanelistEvent
import app.velrania.teamlink.middleware.eventbus.event.NewChatMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.NewTranscriptEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.PrivateChatParticipantIdEvent
import app.velrania.teamlink.middleware.eventbus.event.TranscriptChangedEvent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.BasicFileInfo
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.PollMessage

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ChatViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent
) :
    AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    val chatMessagesChanged = MutableLiveData(false)
    val chatFilesChanged = MutableLiveData(false)
    val chatMessageUpdated = MutableLiveData<IChatMessage?>(null)
    val chatFileUpdated = MutableLiveData<ChatFile?>(null)
    /**
     * Holds the latest permission string from ChatPolicyUpdatedEvent, and reads "all" until a
     * policy event arrives.
     */
    val chatPermissionUpdated = MutableLiveData("all")
    val hostChanged = MutableLiveData(false)
    val privateChatParticipantId = SingleLiveEvent<String>()
    val pollClicked = MutableLiveData(false)
    val resultClicked = MutableLiveData(false)
    val noteClicked = MutableLiveData(false)
    /**
     * Set from the last poll event of any type, so it can hold the id of a poll that raised
     * neither pollClicked nor resultClicked.
     */
    var pollId: String = ""

    /**
     * A plain list, not LiveData: observers learn of appends through chatMessagesChanged, which
     * the handlers below raise after each add.
     */
    val chatMessages = arrayListOf<IChatMessage>()
    val transcriptMessagesChanged = MutableLiveData<Boolean>()
    val hostTranscriptChanged = SingleLiveEvent<Boolean>()
    val liveTranscriptStateChanged = SingleLiveEvent<Boolean>()
    val participantChangeName = SingleLiveEvent<Participant>()
    val participantLeft = SingleLiveEvent<Participant>()
    val broadcastTypeChanged = SingleLiveEvent<Boolean>()

    val fileList = MutableLiveData(arrayListOf<BasicFileInfo>())
    /**
     * True after the latest edit was an addFile call and false after removeFile; it is set to true
     * even when addFile rejects the file because the list is full.
     */
    var isAddFile = false

    init {
        // A snapshot of the messages the conference component holds at construction; later
        // messages arrive through onNewChatMessageEvent.
        chatMessages.addAll(conferenceComponent.chatMessages)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewChatMessageEvent(event: NewChatMessageEvent) {
        // Webinar attendees only see panelist-directed messages they sent themselves
        if (conferenceComponent.isWebinarAttendees && event.chatMessage.isToPanelists) {
            // Example: an attendee with clientId A keeps a to-panelists message sent by A and
            // drops one from B; with a null local participant the comparison is against null.
            if (event.chatMessage.sender != conferenceComponent.localParticipant?.clientId) {
                return
            }
        }
        // File messages raise the file flag and are also appended to the general list below.
        if (event.chatMessage.messageType == IChatMessage.FILE)
            chatFilesChanged.value = true

        chatMessages.add(event.chatMessage)
        chatMessagesChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageUpdatedEvent(event: ChatMessageUpdatedEvent) {
        // Every update is posted as a message; FILE ones are also cast and posted to
        // chatFileUpdated, which assumes any FILE message is a ChatFile instance.
        chatMessageUpdated.value = event.chatMessage
        if (event.chatMessage.messageType == IChatMessage.FILE)
            chatFileUpdated.value = event.chatMessage as ChatFile
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatPolicyUpdatedEvent(event: ChatPolicyUpdatedEvent) {
        chatPermissionUpdated.value = event.permission
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.value = true
        // A host change raises both the chat flag and the transcript flag, so screens watching
        // either one refresh.
        hostTranscriptChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveTranscriptStateChangedEvent(event: LiveTranscriptStateChangedEvent) {
        liveTranscriptStateChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPrivateChatParticipantIdEvent(event: PrivateChatParticipantIdEvent) {
        privateChatParticipantId.value = event.id
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPollEvent(event: PollEvent) {
        pollId = event.pollId
        // A launch opens the poll and a share opens the results; any other type only updates
        // pollId.
        if (event.type == PollMessage.TYPE_LAUNCH) {
            pollClicked.value = true
        } else if (event.type == PollMessage.TYPE_SHARE) {
            resultClicked.value = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoteEvent(event: NoteEvent) {
        noteClicked.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewTranscriptEvent(event: NewTranscriptEvent) {
        transcriptMessagesChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTranscriptChangedEvent(event: TranscriptChangedEvent) {
        transcriptMessagesChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeToAttendeeEvent(event: MakeAttendeeEvent) {
        // Clears the component's store and the local copy together so they stay consistent;
        // nothing reloads them here, and the list refills only from new message events.
        conferenceComponent.clearMessages()
        chatMessages.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeToPanelistEvent(event: MakePanelistEvent) {
        conferenceComponent.clearMessages()
        chatMessages.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParticipantEvent(event: ParticipantEvent) {
        when (event.type) {
            ParticipantAction.LEFT -> {
                // Any other participant action is ignored here.
                participantLeft.postValue(event.participant)
            }
            ParticipantAction.DISPLAY_NAME_CHANGED -> {
                participantChangeName.postValue(event.participant)
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcastingEvent(event: BroadcastingEvent) {
        broadcastTypeChanged.postValue(true)
    }

    /**
     * Uses the pollId argument rather than the pollId property; KEY_MEETINGID comes from the
     * conference id.
     */
    fun getPollBundle(state: Int, pollId: String): Bundle {
        val bundle = Bundle()
        bundle.putInt("KEY_STATE", state)
        bundle.putString("KEY_MEETINGID", conferenceComponent.id)
        bundle.putString("KEY_POLLID", pollId)
        return bundle
    }

    val noteBundle: Bundle get() {
        val bundle = Bundle()
        bundle.putInt(
            "KEY_STATE",
            if (conferenceComponent.inMeetingLocalParticipant?.isOwnerOrHostOrCoHost == true) {
                1
            } else {
                2
            }
        )
        bundle.putString("KEY_MEETINGID", conferenceComponent.id)
        return bundle
    }

    fun addFile(file: BasicFileInfo) {
        isAddFile = true
        // The list instance held by fileList is changed in place and re-posted, so observers
        // receive the same object.
        val list = fileList.value ?: arrayListOf()
        // At most 9 pending files
        if (list.size >= 9)
            // Example: with 9 entries a tenth call returns without adding and without posting.
            return
        list.add(file)
        fileList.postValue(list)
    }

    fun removeFile(file: BasicFileInfo) {
        isAddFile = false
        val list = fileList.value ?: arrayListOf()
        // Removes the first equal entry; if the file is not in the list, the list is unchanged but
        // is still re-posted.
        list.remove(file)
        fileList.postValue(list)
    }

    fun sendFiles(context: Context, toId: String?, isPanelists: Boolean) {
        val list = fileList.value
        // Returns early only for an empty list; a null value falls through, and the null-safe
        // forEach below then does nothing.
        if (list != null && list.isEmpty()) {
            return
        }
        val filesCopy = fileList.value
        // The pending list is reset before uploading so the UI empties at once; filesCopy still
        // refers to the old list with its entries.
        fileList.postValue(arrayListOf())

        filesCopy?.forEach {
            val file = conferenceComponent.createChatFile(
                it.uri,
                it.fileName,
                it.fileSize.toInt(),
                toId,
                isPanelists
            )
            // Entries for which createChatFile returns null are skipped, and no analytics event is
            // sent for them.
            if (file != null) {
                conferenceComponent.uploadFile(
                    context,
                    file
                )
                EventBus.getDefault().post(AnalyticsEvent("chat", "SendFile"))
            }
        }
    }
}
