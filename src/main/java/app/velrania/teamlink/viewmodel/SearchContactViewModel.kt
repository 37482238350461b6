/*
 * Exposes stored contacts and group conversations as LiveData taken from the DAO once, at
 * construction. Observers then receive whatever updates those LiveData objects emit, with no new
 * query per read.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SearchContactViewModel @Inject constructor(databaseDelegate: DatabaseDelegate) : ViewModel() {
    var allContacts: LiveData<List<Contact>> = databaseDelegate.dao.getContacts()
    var allGroups: LiveData<List<ContactConversation>> = databaseDelegate.dao.getAllGroups()
}
