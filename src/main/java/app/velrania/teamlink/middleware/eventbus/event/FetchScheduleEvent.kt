/*
 * Field-less marker class where each construction yields a distinct instance that is equal only by
 * reference.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FetchScheduleEvent
