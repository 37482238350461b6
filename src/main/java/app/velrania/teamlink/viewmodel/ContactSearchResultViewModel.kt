/*
 * Exposes every locally stored contact as LiveData. Unlike the request screen, it calls
 * getContacts with no status, so rows of every status are included.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ContactSearchResultViewModel @Inject constructor(
    appExecutors: AppExecutors,
    databaseDelegate: DatabaseDelegate,
) : ViewModel() {

    var allContacts: LiveData<List<Contact>> = databaseDelegate.dao.getContacts()
}
