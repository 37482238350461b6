/*
 * Builds a NetStats snapshot by comparing two WebRTC stats reports taken at different times.
 * getNetStatus walks every entry in the newer report. Nominated, succeeded candidate pairs yield
 * transport entries with addresses and round-trip time. Inbound and outbound RTP entries yield
 * per-SSRC packet loss and bitrate from the difference against the same entry in the older report,
 * and video track entries yield resolution and frame rate. getSubValue and getNotNullValue turn
 * loosely typed stats values into non-negative Long deltas, and the older report must be passed
 * first.
 */
package app.velrania.teamlink.sdk.utils

import android.text.TextUtils
import app.velrania.teamlink.sdk.entity.NetStats
import app.velrania.teamlink.sdk.entity.RTPStats
import org.webrtc.RTCStatsReport
import java.math.BigInteger
import kotlin.math.max
import kotlin.math.roundToLong

internal object NetUtils {

    fun getNetStatus(beforeReports: RTCStatsReport, nowReports: RTCStatsReport): NetStats {
        val ssrc2Status = HashMap<Long, NetStats.SsrcStats>()
        val stats = NetStats()
        for ((key, value) in nowReports.statsMap) {
            if (value.type == "candidate-pair") {
                val thisReport = value.members
                // Each candidate-pair entry must carry a Boolean nominated and a String state,
                // otherwise the cast throws.
                val nominated = thisReport["nominated"] as Boolean
                val state = thisReport["state"] as String
                if (nominated && state == "succeeded") {
                    // Candidate ids point to other entries in the same report; the pair is skipped
                    // if either one is absent.
                    val remoteReport = nowReports.statsMap[thisReport["remoteCandidateId"].toString()]?.members
                    val localReport = nowReports.statsMap[thisReport["localCandidateId"].toString()]?.members
                    if (remoteReport != null && localReport != null) {
                        val local = "${localReport["ip"]}:${localReport["port"]}"
                        val remote = "${remoteReport["ip"]}:${remoteReport["port"]}"
                        val protocol = remoteReport["protocol"].toString()
                        val relayProtocol = localReport["candidateType"].toString()
                        val localType = remoteReport["candidateType"].toString()
                        // currentRoundTripTime is in seconds, so 0.042 becomes 42 ms; the cast
                        // requires the value to be present as a Double.
                        val rtt = (thisReport["currentRoundTripTime"] as Double * 1000).toInt()
                        stats.transports.add(RTPStats.Transport(remote, protocol, local, relayProtocol, localType, rtt))
                    }
                }
            } else if (value.type == "inbound-rtp" || value.type == "outbound-rtp") {
                // RTP entries that are new since the older report have no baseline and are
                // skipped.
                if (!beforeReports.statsMap.containsKey(key)) continue
                val thisReport = value.members
                val beforeReport = beforeReports.statsMap[key]?.members!!
                // A missing ssrc groups the entry under key 0; a present ssrc must be a Long for
                // the cast to succeed.
                val ssrc = (if (thisReport["ssrc"] == null) 0L else thisReport["ssrc"]) as Long
                var ssrcStats = ssrc2Status[ssrc]
                if (ssrcStats == null) {
                    ssrcStats = NetStats.SsrcStats(ssrc)
                }
                // packets
                val packetsFieldName: String
                val isDownloadStream: Boolean
                ssrcStats.isSend = false
                if (value.type == "outbound-rtp") {
                    ssrcStats.isSend = true
                    // send
                    packetsFieldName = "packetsSent"
                    isDownloadStream = false
                } else {
                    packetsFieldName = "packetsReceived"
                    isDownloadStream = true
                }
                val packets = getSubValue(thisReport, beforeReport, packetsFieldName)
                val lostPackets = getSubValue(thisReport, beforeReport, "packetsLost")
                // The total is packets sent or received plus packets lost in the interval, so 95
                // received and 5 lost gives 100 with 5 lost.
                ssrcStats.lossPackets = NetStats.LossPackets(packets + lostPackets, lostPackets, isDownloadStream)
                // bitrate
                val millis: Double = ((nowReports.timestampUs - beforeReports.timestampUs) / 1000).toDouble()
                if (value.type == "inbound-rtp") {
                    val bytesReceived = getSubValue(thisReport, beforeReport, "bytesReceived")
                    // Bytes times 8 over milliseconds equals kilobits per second, so 50,000 bytes
                    // over 2000 ms gives 200.
                    val kilobits = if (millis > 0) (bytesReceived * 8 / millis).roundToLong() else 0
                    ssrcStats.bitrate = NetStats.Bitrate(kilobits.toInt(), 0)
                } else {
                    val bytesSent = getSubValue(thisReport, beforeReport, "bytesSent")
                    val kilobits = if (millis > 0) (bytesSent * 8 / millis).roundToLong() else 0
                    ssrcStats.bitrate = NetStats.Bitrate(0, kilobits.toInt())
                }
                // A later RTP entry with the same ssrc reuses this object and overwrites its
                // direction, loss and bitrate.
                ssrc2Status[ssrc] = ssrcStats
            } else if (value.type == "track") {
                val thisReport = value.members
                if (thisReport["kind"] == "video") {
                    val width = getNotNullValue(thisReport["frameWidth"]).toInt()
                    val height = getNotNullValue(thisReport["frameHeight"]).toInt()
                    val fps: Int
                    var isSend = false
                    // A reported framesPerSecond is used directly; otherwise fps is derived from
                    // the frame counter delta over the interval.
                    if (thisReport.containsKey("framesPerSecond")) {
                        fps = getNotNullValue(thisReport["framesPerSecond"]).toInt()
                    } else {
                        val beforeReport = beforeReports.statsMap[key]?.members
                        val millis = (nowReports.timestampUs - beforeReports.timestampUs).toDouble() / 1000
                        if (millis <= 0 || beforeReport == null) {
                            fps = 0
                        } else if (thisReport.containsKey("framesSent")) {
                            val framesSent = getSubValue(thisReport, beforeReport, "framesSent")
                            // For example, 60 frames over 2000 ms gives 30 fps.
                            fps = (framesSent.toDouble() / millis * 1000).toInt()
                            isSend = true
                        } else if (thisReport.containsKey("framesReceived")) {
                            val framesReceived = getSubValue(thisReport, beforeReport, "framesReceived")
                            fps = (framesReceived.toDouble() / millis * 1000).toInt()
                        } else {
                            fps = 0
                        }
                    }
                    val from = thisReport["trackIdentifier"].toString()
                    // Entries with zero width, height or fps are dropped, including tracks without
                    // a baseline in the older report.
                    if (width > 0 && height > 0 && fps > 0) {
                        stats.resolutions.add(NetStats.ResolutionAndFrame(width, height, fps, from, isSend))
                    }
                }
            }
        }
        stats.ssrc2Status = ssrc2Status
        return stats
    }

    /**
     * Returns now minus before for the key, floored at 0 so a counter that went down reads as
     * zero; for example, 150 then 120 gives 0.
     */
    fun getSubValue(now: Map<String, Any?>, before: Map<String, Any?>, key: String): Long {
        return if (TextUtils.isEmpty(key)) 0 else max(0, (getNotNullValue(now[key]) - getNotNullValue(before[key])))
    }

    /**
     * Converts any numeric stats value to a non-negative Long, truncating fractions, so 29.97
     * becomes 29 and -3 becomes 0; null and other types give 0.
     */
    fun getNotNullValue(value: Any?): Long {
        if (value == null) {
            return 0
        } else if (value is Long) {
            return max(0, value)
        } else if (value is Double) {
            return max(0, value.toLong())
        } else if (value is Int) {
            return max(0, value.toLong())
        } else if (value is BigInteger) {
            return max(0, value.toLong())
        } else if (value is Float) {
            return max(0, value.toLong())
        }
        return 0
    }
}
