/*
 * Pairs a participantId with a profileId, both non-null, read-only strings.
 */
package app.velrania.teamlink.eventbus.event

class ProfileIdEvent(
    val participantId: String,
    val profileId: String
)
