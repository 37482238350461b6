/*
 * Carries one required boolean, isError, fixed when the object is built.
 */
package app.velrania.teamlink.middleware.eventbus.event

class WebinarMqttConnectEvent(val isError:Boolean)
