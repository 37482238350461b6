/*
 * Holds packet counters and bitrates for one connection, flagged as peer-to-peer or not, plus its
 * transports and track resolutions. The counters start at zero and are set by callers.
 */
package app.velrania.teamlink.sdk.entity

class RTPStats(val isP2P: Boolean) {

    var sendTotalPackets: Long = 0L
    var sendLossPackets: Long = 0L
    var receiveTotalPackets: Long = 0L
    var receiveLossPackets: Long = 0L
    var bitrateDownload: Int = 0
    var bitrateUpload: Int = 0

    /**
     * Prints only the four packet counters and the two bitrates. It leaves out isP2P, transports
     * and resolutions.
     */
    override fun toString(): String {
        return "RTPStats(sendTotalPackets=$sendTotalPackets, sendLossPackets=$sendLossPackets, receiveTotalPackets=$receiveTotalPackets, receiveLossPackets=$receiveLossPackets, bitrateDownload=$bitrateDownload, bitrateUpload=$bitrateUpload)"
    }

    data class Transport(
        val ip: String,
        val type: String,
        val localIP: String,
        val localCandidateType: String,
        val remoteCandidateType: String,
        val currentRoundTripTime: Int
    )

    var transports = ArrayList<Transport>()


    /**
     * Uses the NetStats resolution type, so entries can move between the two classes unchanged.
     */
    var resolutions = ArrayList<NetStats.ResolutionAndFrame>()
}
