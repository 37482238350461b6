/*
 * Declares an empty class whose empty parentheses give it a no-argument primary constructor.
 */
package app.velrania.teamlink.eventbus.event

class WhiteboardStopSharingEvent()
