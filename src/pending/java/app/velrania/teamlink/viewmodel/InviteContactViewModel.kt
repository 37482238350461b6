package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CallRequest
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdUpdateEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Lists the local contacts the user can invite to a meeting and sends invitations for the ones
 * chosen.
 */
@HiltViewModel
class InviteContactViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs,
    val databaseDelegate: DatabaseDelegate,
    val apiHandler: ApiHandler,
    val apiDelegate: ApiDelegate,
    val appExecutors: AppExecutors
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    var allContacts: MutableLiveData<List<Contact>> = MutableLiveData()
    var finish: MutableLiveData<Boolean> = MutableLiveData(false)
    var contactsInvitable: List<Contact> = listOf()

    /**
     * Loads contacts as soon as the model is created; the query runs on the disk IO executor, so
     * results arrive later through allContacts.
     */
    init {
        getContactsToInvite()
    }

    /**
     * Sends one call request carrying every selected contact id; an empty list still sends a
     * request. Only success is handled: finish turns true and a toast is posted.
     */
    fun inviteContacts(meetingId: String, contacts: List<Contact>) {
        val ids = contacts.map { contact -> contact.id }
        apiHandler.handle(
            apiDelegate.accountService.call(CallRequest(meetingId, true, true, ids)),
            object: ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    finish.postValue(true)
                    EventBus.getDefault().post(ToastEvent(R.string.invitationSent))
                }
            }
        )
    }

    /**
     * Reloads contacts off the main thread. contactsInvitable keeps the contacts whose id matches
     * a current participant's profileId, in participant order. Participants with no matching
     * contact are skipped, and two participants sharing a profileId add that contact twice.
     * allContacts always gets the full list.
     */
    private fun getContactsToInvite() {
        appExecutors.diskIO().execute {
            val contacts = databaseDelegate.dao.getContactsNotLive().toMutableList()
            val contactsInvitable = mutableListOf<Contact>()
            for (participant in conferenceComponent.inMeetingParticipants) {
                val contact = contacts.firstOrNull { contact -> contact.id == participant.profileId }
                if (contact != null) {
                    contactsInvitable.add(contact)
                }
            }
            // Written from the disk IO thread, before allContacts is posted.
            this.contactsInvitable = contactsInvitable
            allContacts.postValue(contacts)
        }
    }

    /**
     * Joins and leaves change the participant list, so contactsInvitable is rebuilt. Other
     * participant actions are ignored.
     */
    @Subscribe
    fun onParticipantEvent(event: ParticipantEvent) {
        when(event.type) {
            ParticipantAction.JOINED -> {
                getContactsToInvite()
            }
            ParticipantAction.LEFT -> {
                getContactsToInvite()
            }
            else -> {
            }
        }
    }

    /**
     * A participant's profileId can change after they join, so the match against contacts is
     * redone.
     */
    @Subscribe
    fun onProfileId(event: ProfileIdUpdateEvent) {
        getContactsToInvite()
    }
}
