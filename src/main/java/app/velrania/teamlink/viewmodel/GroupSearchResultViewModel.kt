/*
 * Exposes the database's group conversations as one LiveData, obtained when the view model is
 * created and held in allGroups for observers.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GroupSearchResultViewModel @Inject constructor(
    databaseDelegate: DatabaseDelegate
) : ViewModel() {

    var allGroups: LiveData<List<ContactConversation>> = databaseDelegate.dao.getAllGroups()
}
