/*
 * Event carrying the id that comes with an incoming device transfer.
 */
package app.velrania.teamlink.middleware.eventbus.event

class TransferDeviceInEvent(val id: String)
