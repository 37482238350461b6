package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.sdk.entity.RTPStats

/**
 * Wraps one non-null RTPStats instance, which stays read-only after construction.
 */
class RtpStatusChangedEvent(val rtpStats: RTPStats)
