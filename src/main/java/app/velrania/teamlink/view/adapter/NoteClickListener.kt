/*
 * Declares one callback that NoteAdapter invokes with a tapped note.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.Note

interface NoteClickListener {
    fun onClick(item: Note)
}
