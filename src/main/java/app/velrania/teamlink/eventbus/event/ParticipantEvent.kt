/*
 * Bundles a RoomType, a ParticipantAction and the Participant it applies to; as a plain class, not
 * a data class, two instances compare by identity.
 */
package app.velrania.teamlink.eventbus.event

import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType

class ParticipantEvent(
    val roomType: RoomType,
    val type: ParticipantAction,
    val participant: Participant
)
