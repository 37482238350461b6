/*
 * Event carrying the password that accompanies making someone a panelist.
 */
package app.velrania.teamlink.middleware.eventbus.event

class MakePanelistEvent(val password: String)
