/*
 * Gives the schedule screen the meeting rooms LiveData from the database DAO, fetched once when
 * this ViewModel is constructed.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ScheduleMeetingViewModel @Inject constructor(databaseDelegate: DatabaseDelegate) : ViewModel() {
    var meetingList: LiveData<List<MeetingRoom>> = databaseDelegate.dao.getMeetingRooms()
}
