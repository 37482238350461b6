/*
 * Carries the non-null profileId of the contact to delete.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ContactDeleteEvent(val profileId: String)
