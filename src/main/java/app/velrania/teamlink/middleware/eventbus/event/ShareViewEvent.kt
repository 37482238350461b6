/*
 * Carries one flag, sharingChanged, which defaults to false when omitted.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ShareViewEvent(val sharingChanged: Boolean = false)
