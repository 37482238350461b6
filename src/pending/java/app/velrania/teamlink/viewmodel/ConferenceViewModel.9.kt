package app.velrania.teamlink.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.VideoSize
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import org.greenrobot.eventbus.EventBus

class ConferenceViewModel : AbstractConferenceViewModel() {

    private lateinit var apiDelegate: ApiDelegate
    private lateinit var apiHandler: ApiHandler
    private lateinit var conferenceSharedPrefs: ConferenceSharedPrefs
    private lateinit var authenticator: Authenticator

    private var checkAudioTrackCreateRunnable: Runnable? = null
    private var checkMainDeviceRunnable: Runnable? = null
    private lateinit var deviceEventRequest: MutableLiveData<DeviceEventRequest?>
    private lateinit var sharingDeviceParticipantId: MutableLiveData<String?>
    private var sharingDeviceId: Long? = null
    private var sharingDeviceCamera = false
    private var deviceEventClientID: String? = null
    private var deviceEventRunnable: Runnable? = null
    private var runnable: Runnable? = null

    private val pinnedParticipant = MutableLiveData<Participant?>()
    private val chatMessages = MutableLiveData<ArrayList<IChatMessage>>(ArrayList())
    private val chatFileMessages = MutableLiveData<ArrayList<IChatMessage>>(ArrayList())
    private var enableHDVideo = false
    private val addAudioTrackWhenJoin = MutableLiveData<Boolean>()

    private lateinit var mHandler: Handler

    // Business and enterprise-plus plans (own or the creator's) send larger video sizes
    private fun onMeetingInfoChange() {
        if (PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode)
            || PlanUtils.isEnterPrisePlusPlan(conferenceComponent.realTimeCreatorPlanCode)
            || PlanUtils.isBusinessPlan(authenticator.account?.planCode)
            || PlanUtils.isBusinessPlan(conferenceComponent.realTimeCreatorPlanCode)) {
            // The non-HD business tier raises only LARGE and MIDDLE; SMALL and the LGV sizes keep
            // their defaults.
            if (enableHDVideo) {
                SendVideoSize.LARGE = VideoSize.LARGE_ENTERPRISE
                SendVideoSize.MIDDLE = VideoSize.MIDDLE_ENTERPRISE
                SendVideoSize.SMALL = VideoSize.SMALL_ENTERPRISE
                SendVideoSize.LGV_LARGE = VideoSize.LGV_HD_LARGE
                SendVideoSize.LGV_MIDDLE = VideoSize.LGV_HD_MIDDLE
                SendVideoSize.LGV_SMALL = VideoSize.LGV_HD_SMALL
                SendVideoSize.LGV_EX_SMALL = VideoSize.LGV_HD_EX_SMALL
            } else {
                SendVideoSize.LARGE = VideoSize.LARGE_BUSINESS
                SendVideoSize.MIDDLE = VideoSize.MIDDLE_BUSINESS
                SendVideoSize.SMALL = VideoSize.SMALL
                SendVideoSize.LGV_LARGE = VideoSize.LGV_LARGE
                SendVideoSize.LGV_MIDDLE = VideoSize.LGV_MIDDLE
                SendVideoSize.LGV_SMALL = VideoSize.LGV_SMALL
                SendVideoSize.LGV_EX_SMALL = VideoSize.LGV_EX_SMALL
            }
        } else {
            // Resets to defaults so sizes from an earlier plan do not carry over; SendVideoSize is
            // shared by every user of this object.
            SendVideoSize.LARGE = VideoSize.LARGE
            SendVideoSize.MIDDLE = VideoSize.MIDDLE
            SendVideoSize.SMALL = VideoSize.SMALL
            SendVideoSize.LGV_LARGE = VideoSize.LGV_LARGE
            SendVideoSize.LGV_MIDDLE = VideoSize.LGV_MIDDLE
            SendVideoSize.LGV_SMALL = VideoSize.LGV_SMALL
            SendVideoSize.LGV_EX_SMALL = VideoSize.LGV_EX_SMALL
        }
    }

    private fun addMsg(it: IChatMessage) {
        try{
            // Own messages of type 3 or 4 are never shown in the overlay.
            if(it.fromSelf && (it.messageType == 4 || it.messageType ==3)){
                return
            }
            // Webinar attendees see chat only while the broadcast is in the START state.
            if(conferenceComponent.isWebinarAttendees && conferenceComponent.broadcastType != BroadcastType.START){
                return
            }
            // File messages go to their own list, which is never trimmed or timed out.
            if(it is ChatFile) {
                chatFileMessages.value!!.add(it)
                chatFileMessages.postValue(chatFileMessages.value)
                return
            }
            // Caps the overlay: with 3 messages shown, the oldest is dropped before the new one is
            // added, so at most 3 are visible.
            if(chatMessages.value!!.size > 2){
                chatMessages.value!!.removeAt(0)
                chatMessages.postValue(chatMessages.value)
            }
            chatMessages.value!!.add(it)
            chatMessages.postValue(chatMessages.value)
            // Each overlay message is removed 5000 ms after it was added, unless the cap removed
            // it first.
            mHandler.postDelayed({
                deleteMsg(it)
            }, 5000)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun deleteMsg(it: IChatMessage) {
        // The cap may already have removed this message, so nothing is posted in that case.
        if(chatMessages.value!!.contains(it)){
            chatMessages.value!!.remove(it)
            chatMessages.postValue(chatMessages.value)
        }
    }

    private fun setPinnedParticipant(participant: Participant?) {
        val oldParticipant = pinnedParticipant.value
        // The old pin is released before the new one is set; a null participant only unpins.
        conferenceComponent.unpin(oldParticipant?.id)
        conferenceComponent.pin(participant?.id)
        pinnedParticipant.postValue(participant)
    }

    fun broadcastStream(need2StartLive: Boolean) {
        apiHandler.handle(apiDelegate.accountService.broadcastStream(conferenceComponent.id, need2StartLive), { })
    }

    private fun checkMainDeviceIsIn(){
        // Only one check is pending at a time; a new call restarts the 5000 ms wait.
        if (checkMainDeviceRunnable != null) {
            mHandler.removeCallbacks(checkMainDeviceRunnable!!)
        }

        val runnable = Runnable {
            val participant = conferenceComponent.allParticipant.find {
                it.clientId == deviceEventClientID
            }
            // If no participant has the device event's client id after the wait, this device
            // leaves the meeting too.
            if (null == participant) {
                leave(false)
                leaveMeeting.postValue(true)
            }
        }
        checkMainDeviceRunnable = runnable
        mHandler.postDelayed(runnable, 5000)
    }

    private fun cleaDeviceEvent() {
        deviceEventRequest.postValue(null)
        sharingDeviceParticipantId.postValue(null)
        sharingDeviceId = null
        sharingDeviceCamera = false
        // Pending device-event and main-device checks are cancelled so they cannot act on cleared
        // state.
        if (deviceEventRunnable != null) {
            mHandler.removeCallbacks(deviceEventRunnable!!)
        }
        if (checkMainDeviceRunnable != null) {
            mHandler.removeCallbacks(checkMainDeviceRunnable!!)
        }
    }

    private fun addAudioTrackDelayWhenJoin(shouldCreate: Boolean, join: Boolean) {
        CLog.d("ConferenceViewModel addAudioTrackDelayWhenJoin: $shouldCreate, $join")
        if (shouldCreate) {
            // Not joining: cancels any pending timer and adds the track right away.
            if (!join) {
                if (checkAudioTrackCreateRunnable != null) {
                    mHandler.removeCallbacks(checkAudioTrackCreateRunnable!!)
                }
                addAudioTrackWhenJoin.postValue(true)
            } else {
                if (checkAudioTrackCreateRunnable != null) {
                    mHandler.removeCallbacks(checkAudioTrackCreateRunnable!!)
                }
                if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
                    // In large meetings the track is not added; the user stays muted
                    val runnable = Runnable {
                        // The flag is checked again because the else branch may have cleared it
                        // while waiting; clearing it makes the timer act once.
                        if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
                            conferenceComponent.audioTrackShouldCreateWhenJoin = false
                            // 10 or more participants: the track is not added and a mute toast is
                            // shown instead.
                            if (getMeetingRoomParticipants().size > 9) {
                                EventBus.getDefault().post(ToastEvent(R.string.conferenceMuteToast))
                                EventBus.getDefault().post(AnalyticsEvent("meeting", "AudienceAutoMuteAudioFromTimer"))
                            } else {
                                addAudioTrackWhenJoin.postValue(true)
                            }
                        }
                    }
                    checkAudioTrackCreateRunnable = runnable
                    mHandler.postDelayed(runnable, conferenceSharedPrefs.waitBeforeAddTrackMs)
                }
            }
        } else {
            // Clears the flag so an already scheduled timer does nothing even if it was not
            // removed.
            conferenceComponent.audioTrackShouldCreateWhenJoin = false
            if (checkAudioTrackCreateRunnable != null) {
                mHandler.removeCallbacks(checkAudioTrackCreateRunnable!!)
            }
            EventBus.getDefault().post(ToastEvent(R.string.conferenceMuteToast))
            EventBus.getDefault().post(AnalyticsEvent("meeting", "AudienceAutoMuteAudioFromConfInfo"))
        }
    }

    companion object {}

    enum class Sound{
        NONE, JOIN, LEFT
    }

    enum class ViewState {
        NONE,
        CONNECTING,
        RECONNECTING,
        WAITING_ROOM,
        MEETING_ROOM_AUTO_VIEW,
        MEETING_ROOM_GRID_VIEW,
        DISCONNECTING,
        ERROR,
        WEBINAR,
        SHARING_PIC
    }

    /**
     * Mutable sizes read process-wide; starts at the default tier and is rewritten by
     * onMeetingInfoChange.
     */
    object SendVideoSize {
        var NONE = VideoSize.NONE
        var LARGE = VideoSize.LARGE
        var MIDDLE = VideoSize.MIDDLE
        var SMALL = VideoSize.SMALL
        var PREVIEW = VideoSize.PREVIEW
        var LGV_LARGE = VideoSize.LGV_LARGE
        var LGV_MIDDLE = VideoSize.LGV_MIDDLE
        var LGV_SMALL = VideoSize.LGV_SMALL
        var LGV_EX_SMALL = VideoSize.LGV_EX_SMALL
    }

}
