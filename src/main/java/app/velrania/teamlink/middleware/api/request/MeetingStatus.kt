/*
 * Per-device meeting statistics: the jicofo and jvb strings, plus integer bitrate, frame rate,
 * round-trip time and packet-loss values.
 */
package app.velrania.teamlink.middleware.api.request

class MeetingStatus(
    val username:String,
    val deviceId:String,
    val jicofo:String,
    val jvb:String,
    val meeting:String,
    val upBitrate: Int,
    val downBitrate: Int,
    val upFramerate: Int,
    val jvbRTT: Int,
    val upPacketLoss: Int,
    val downPacketLoss: Int
)
