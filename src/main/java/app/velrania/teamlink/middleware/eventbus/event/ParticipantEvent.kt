package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType

/**
 * Bundles non-null RoomType, ParticipantAction and Participant values, which are all read-only and
 * supplied together at construction.
 */
class ParticipantEvent(
    val roomType: RoomType,
    val type: ParticipantAction,
    val participant: Participant
)
