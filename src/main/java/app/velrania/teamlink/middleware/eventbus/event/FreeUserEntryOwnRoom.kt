/*
 * Field-less type that is not a data class, so it gets no generated equals or toString.
 */
package app.velrania.teamlink.middleware.eventbus.event

class FreeUserEntryOwnRoom
