/*
 * Carries one required boolean, isAdd, fixed when the object is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

class WebinarAttendeeBotTrackChange(val isAdd:Boolean)
