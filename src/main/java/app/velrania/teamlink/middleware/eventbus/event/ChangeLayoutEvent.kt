/*
 * Carries the layout as a plain Int, with no check on its value.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ChangeLayoutEvent(val layout: Int)
