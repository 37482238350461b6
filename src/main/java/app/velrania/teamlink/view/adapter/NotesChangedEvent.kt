/*
 * Declares NotesChangedEvent, a class with no fields or methods.
 */
package app.velrania.teamlink.view.adapter

class NotesChangedEvent
