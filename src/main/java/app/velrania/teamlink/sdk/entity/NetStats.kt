/*
 * Groups one sample of media statistics: transport candidates, bitrate and packet loss per SSRC,
 * and resolution and frame rate per track. All of these sit in mutable collections that callers
 * fill.
 */
package app.velrania.teamlink.sdk.entity

class NetStats {

    data class LossPackets(
        val packetsTotal: Long,
        val packetsLoss: Long,
        val isDownloadStream: Boolean
    )

    data class Bitrate(val download: Int, val upload: Int)

    class SsrcStats(var ssrc: Long) {
        /**
         * Both lateinit fields throw if they are read before they are assigned.
         */
        lateinit var bitrate: Bitrate
        lateinit var lossPackets: LossPackets
        var isSend: Boolean = false
    }

    var transports = ArrayList<RTPStats.Transport>()

    /**
     * Keyed by the SSRC value, so each SSRC holds one entry.
     */
    var ssrc2Status: HashMap<Long, SsrcStats> = HashMap()

    data class ResolutionAndFrame(
        val width: Int,
        val height: Int,
        val frame: Int,
        val trackId: String,
        var isLocal: Boolean = false
    )

    var resolutions = ArrayList<ResolutionAndFrame>()

}
