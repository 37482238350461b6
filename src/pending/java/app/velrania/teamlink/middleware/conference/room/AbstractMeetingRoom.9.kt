package app.velrania.teamlink.middleware.conference.room

import android.content.Context
import android.os.Handler
import app.velrania.teamlink.middleware.api.request.MeetingRemoteStatus
import app.velrania.teamlink.middleware.api.request.MeetingStatus
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsRtpStatsEvent
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.MediaType

import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

// This file shows part of the class AbstractMeetingRoom. This part deals with
// sending poll events, broadcast, breakout and transfer commands, and with
// reporting meeting and remote statistics.
// Used here, declared in other parts:
//   fun getLocalTrackByMediaType(mediaType: MediaType): CbLocalTrack?
abstract class AbstractMeetingRoom(context: Context) : AbstractRoom(context) {

    companion object

    private val tracks = CopyOnWriteArrayList<CbTrack>()

    private val chatImpl: MeetingRoomChatImpl = MeetingRoomChatImpl(
        this@AbstractMeetingRoom,
        whiteBoardImpl
    )

    private var lastReportStatsTime: Long = System.currentTimeMillis()

    private var statsList = CopyOnWriteArrayList<AnalyticsRtpStatsEvent>()

    private var meetingStatsList = CopyOnWriteArrayList<AnalyticsRtpStatsEvent>()

    private var lastMeetingRemoteStatus: MeetingRemoteStatus? = null

    private var jvbIp: String? = null
    private var resolution = 0

    private lateinit var mHandler: Handler

    private var updateMeetingStatsRunnable: Runnable? = null

    private var updateMeetingRemoteStatsRunnable: Runnable? = null

    private var shouldReportStats = false

    fun sendPollEventToParticipants(event: String, data: JSONObject?) {
        var pollJson = JSONObject()
        pollJson.put("type", event)
        pollJson.put("attributes", data)

        val json = pollJson.toString()
        /**
         *  Send the poll status through the conference, then hand it to the
         *  local chat as well.
         */
        conference?.sendCbsysMessage(json)
        // Without a local participant id nothing is echoed to the local chat; only launch-poll (0)
        // and share-result (1) are echoed, other events are just sent.
        localParticipant?.id?.let {
            if (event == "launch-poll") {
                chatImpl.onPollMessage(it, pollJson, 0)
            } else if (event == "share-result") {
                chatImpl.onPollMessage(it, pollJson, 1)
            }
        }
    }

    fun broadcastStream(type: BroadcastType) {
        val isStart = type == BroadcastType.START
        conference?.sendCommand("broadcasting", CommandUtils.generateBroadCastCommand(isStart))
        // The observer is told of the change even when there is no conference to carry the
        // command.
        observerRef.get()?.onBroadCastingStatusChange(type)
    }

    fun startBreakoutRoom() {
        val breakoutRoomModel = ConfStatus.breakoutRoomModel
        // With no breakout room model set, no command is sent and the observer is not notified.
        if (breakoutRoomModel != null) {
            conference?.sendCommand(
                "breakoutRoom",
                CommandUtils.generateBreakoutRoomCommand(breakoutRoomModel)
            )
            observerRef.get()?.onBreakOutRoomInProgress()
        }
    }

    /**
     * Samples are kept only while a local video track exists and is unmuted; with video off
     * nothing is added to either list.
     */
    private fun saveRtpStats(rtpStats: RTPStats) {
        val localVideoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
        var bHaveVideo = false
        if (null != localVideoTrack && !localVideoTrack.isMuted) {
            bHaveVideo = true
        }

        if (bHaveVideo) {
            val upBitrate = rtpStats.bitrateUpload
            val downBitrate = rtpStats.bitrateDownload

            val item = rtpStats.resolutions.firstOrNull {
                it.isLocal
            }

            // Keeps the shorter side, so 1280x720 and 720x1280 both store 720; no local resolution
            // entry gives 0.
            resolution = item?.height?.coerceAtMost(item.width) ?: 0

            if (rtpStats.transports.isNotEmpty()) {
                jvbIp = rtpStats.transports[0].ip
            }

            val frameRate = item?.frame ?: 0
            var jvbRtt = 0
            // Mean round-trip time across all transports with integer division, e.g. 30 and 51
            // give 40; no transports leaves 0.
            if (rtpStats.transports?.isNotEmpty() == true) {
                rtpStats.transports.forEach {
                    jvbRtt += it.currentRoundTripTime
                }
                jvbRtt /= rtpStats.transports.size
            }

            val upPacketLoss: Float
            var downPacketLoss = 0f
            // Loss is a 0..1 ratio, e.g. 3 lost of 300 sent gives 0.01; zero packets sent is
            // reported as 0 instead of dividing by zero.
            if (rtpStats.sendTotalPackets != 0L) {
                upPacketLoss = 1f * rtpStats.sendLossPackets / rtpStats.sendTotalPackets
            } else {
                upPacketLoss = 0f
            }
            if (rtpStats.receiveTotalPackets != 0L) {
                downPacketLoss = 1f * rtpStats.receiveLossPackets / rtpStats.receiveTotalPackets
            }

            statsList.add(
                AnalyticsRtpStatsEvent(
                    downBitrate,
                    upBitrate,
                    frameRate,
                    jvbRtt,
                    upPacketLoss,
                    downPacketLoss
                )
            )

            meetingStatsList.add(
                AnalyticsRtpStatsEvent(
                    downBitrate,
                    upBitrate,
                    frameRate,
                    jvbRtt,
                    upPacketLoss,
                    downPacketLoss
                )
            )

            // The flush is counted in samples, not time: statsList is averaged and cleared once it
            // holds 900 (15 * 60) entries, while meetingStatsList keeps growing until
            // reportMeetingStats drains it.
            if (statsList.size >= 15 * 60) {
                val sizeInfo = "_${item?.width}*${item?.height}"
                reportAnalyticsRtpStats(sizeInfo)
                statsList.clear()
            }

        }
    }

    private fun reportAnalyticsRtpStats(sizeInfo: String) {
        var upVideoBitrate = 0
        var frameRate = 0
        var jvbRtt = 0
        var upPacketLoss = 0f
        var downPacketLoss = 0f

        statsList.forEach {
            upVideoBitrate += it.upVideoBitrate
            frameRate += it.frameRate
            jvbRtt += it.jvbRTT
            upPacketLoss += it.upPacketLoss
            downPacketLoss += it.downPacketLoss
        }

        // Only called once statsList holds at least 900 entries, so size is never zero here.
        // Integer fields truncate, e.g. summed bitrate 900450 / 900 gives 1000.
        val size = statsList.size
        upVideoBitrate /= size
        frameRate /= size
        jvbRtt /= size
        upPacketLoss /= size
        downPacketLoss /= size

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "upVideoBitrate$sizeInfo",
                value = upVideoBitrate.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "frameRate$sizeInfo",
                value = frameRate.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "jvbRtt$sizeInfo",
                value = jvbRtt.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "upPacketLoss$sizeInfo",
                value = upPacketLoss.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "downPacketLoss$sizeInfo",
                value = downPacketLoss.toString()
            )
        )
    }

    fun setTransferClient(clientId: String) {
        conference?.sendCommand("transfer", CommandUtils.generateTransferCommand(clientId))
    }

    fun setShareStream(clientId: String) {
        conference?.sendCommand("share-stream", CommandUtils.generateShareStreamCommand(clientId))
    }

    fun removeTransferCommand() {
        conference?.removeCommand("transfer")
    }

    fun removeBreakOutRoom() {
        conference?.removeAndResendCommand("breakoutRoom")
    }


    /**
     * 定时更新 meeting stats 数据
     */
    private fun updateMeetingStats() {
        if (!shouldReportStats) return

        // Removing the pending runnable first keeps a single update chain alive even if this is
        // called again before it fires.
        updateMeetingStatsRunnable?.let { mHandler.removeCallbacks(it) }
        // The runnable reschedules itself, so reporting repeats every statsIntervalSec (e.g. 30
        // gives 30000 ms) until shouldReportStats is false at the next run.
        updateMeetingStatsRunnable = Runnable {
            reportMeetingStats()
            updateMeetingStats()
        }

        mHandler.postDelayed(
            updateMeetingStatsRunnable!!,
            sharedPrefs.statsIntervalSec * 1000L
        )
    }

    private fun reportMeetingStats() {
        // The empty check guards every division below; clearing at the end makes each report cover
        // only samples gathered since the previous one.
        if (meetingStatsList.isEmpty()) return

        var upVideoBitrate = 0
        var downBitrate = 0
        var frameRate = 0
        var jvbRtt = 0
        var upPacketLoss = 0f
        var downPacketLoss = 0f

        meetingStatsList.forEach {
            upVideoBitrate += it.upVideoBitrate
            downBitrate += it.downBitrate
            frameRate += it.frameRate
            jvbRtt += it.jvbRTT
            upPacketLoss += it.upPacketLoss
            downPacketLoss += it.downPacketLoss
        }

        conferenceComponent.reportMeetingStats(
            MeetingStatus(
                authenticator.account?.username ?: "",
                sharedPrefs.installId,
                domain,
                jvbIp,
                conferenceComponent.id,
                upVideoBitrate / meetingStatsList.size,
                downBitrate / meetingStatsList.size,
                frameRate / meetingStatsList.size,
                jvbRtt / meetingStatsList.size,
                (upPacketLoss / meetingStatsList.size).toInt(),
                (downPacketLoss / meetingStatsList.size).toInt()
            )
        )

        meetingStatsList.clear()
    }

    private fun updateMeetingRemoteStats(immediately: Boolean) {
        if (!shouldReportStats) return

        val interval = System.currentTimeMillis() - lastReportStatsTime
        // lastReportStatsTime moves only when a changed status is actually sent, so unchanged
        // statuses do not hold back the next scheduling.
        if (interval < sharedPrefs.statsIntervalSec * 1000L) return

        updateMeetingRemoteStatsRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        updateMeetingRemoteStatsRunnable = Runnable {
            reportMeetingRemoteStats()
            updateMeetingRemoteStats(false)
        }
        // immediately posts with zero delay; every rescheduled run passes false and waits a full
        // interval.
        val delay = if (immediately) 0L else sharedPrefs.statsIntervalSec * 1000L
        updateMeetingRemoteStatsRunnable?.let {
            mHandler.postDelayed(
                it,
                delay
            )
        }
    }

    private fun reportMeetingRemoteStats() {
        // Iterating the copy-on-write list works on a snapshot, so tracks added or removed
        // meanwhile do not break the counts.
        val remoteAudioTracks = tracks.filter { it.isAudioTrack && !it.isLocal }
        val remoteAudioCount = remoteAudioTracks.size

        val remoteVideoTracks = tracks.filter { it.isVideoTrack && !it.isLocal }
        val remoteVideoCount = remoteVideoTracks.size

        val localAudioTracks = tracks.filter { it.isAudioTrack && it.isLocal }
        val localAudioCount = localAudioTracks.size

        val localVideoTracks = tracks.filter { it.isVideoTrack && it.isLocal }
        val localVideoCount = localVideoTracks.size

        // Unknown or missing view modes fall back to 0.
        val viewMode =
            when (conferenceComponent.localParticipant?.viewMode) {
                "0" -> 0
                "1" -> 1
                "2" -> 2
                else -> 0
            }
        val shareDesktopTrack = tracks.find { it.isLocal && it.isDesktop }
        // 2 while a local desktop track exists, otherwise 1.
        val shareState = if (null != shareDesktopTrack) 2 else 1

        val status =
            MeetingRemoteStatus(
                authenticator.account?.username ?: "",
                sharedPrefs.installId,
                conferenceComponent.id,
                remoteAudioCount,
                remoteVideoCount,
                remoteAudioCount,
                remoteVideoCount,
                localAudioCount,
                localVideoCount,
                viewMode,
                shareState,
                resolution
            )
        //只有真正变化时才进行赋值
        if (status != lastMeetingRemoteStatus) {
            conferenceComponent.reportMeetingRemoteStats(status)
            lastMeetingRemoteStatus = status
            lastReportStatsTime = System.currentTimeMillis()
        }
    }

    fun addMeetingEvent(event: MeetingEvent) {
        conferenceComponent.addMeetingEvent(event)
    }

    override fun jingleEnabled(): Boolean {
        return true
    }

}
