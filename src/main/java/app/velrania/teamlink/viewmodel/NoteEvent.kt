/*
 * An event that carries a single integer type code.
 */
package app.velrania.teamlink.viewmodel

class NoteEvent(val type: Int)
