/*
 * Exposes the constructor's RTPStats through a read-only property set once from it.
 */
package app.velrania.teamlink.eventbus.event

import app.velrania.teamlink.sdk.entity.RTPStats

class RtpStatusChangedEvent(rtpStats: RTPStats) {
    val rtpStats = rtpStats
}
