/*
 * Declares two callbacks that each receive a Contact: one for adding and one for removing.
 */
package app.velrania.teamlink.view.adapter

import app.velrania.teamlink.middleware.model.Contact

interface ContactSelectListener {
    fun onAdd(contact: Contact)
    fun onRemove(contact: Contact)
}
