/*
 * Wraps a single read-only flag, isAudience, which is set through the constructor.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FirstConfInfoEvent(val isAudience: Boolean)
