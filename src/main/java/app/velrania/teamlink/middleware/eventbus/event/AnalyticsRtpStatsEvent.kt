/*
 * Holds one statistics sample: bitrates, frame rate and round trip as Int, and both packet-loss
 * values as Float.
 */
package app.velrania.teamlink.middleware.eventbus.event

class AnalyticsRtpStatsEvent(
    val downBitrate: Int,
    val upVideoBitrate: Int,
    val frameRate: Int,
    val jvbRTT: Int,
    val upPacketLoss: Float,
    val downPacketLoss: Float
)
