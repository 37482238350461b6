/*
 * Has no fields or members, so instances differ only by type.
 */
package app.velrania.teamlink.middleware.eventbus.event

class VideoMuteByBackgroundBackEvent
