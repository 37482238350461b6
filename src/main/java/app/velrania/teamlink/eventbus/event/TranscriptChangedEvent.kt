/*
 * Carries no payload, so a receiver can rely only on its type.
 */
package app.velrania.teamlink.eventbus.event

class TranscriptChangedEvent(
)
