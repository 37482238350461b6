package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A narrower counterpart of ParticipantMoreViewModel. It tracks only host changes and the
 * member-recording setting.
 */
@HiltViewModel
class ParticipantRecordingPermissionsViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs,
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {
    val hostChanged = MutableLiveData(false)
    val allowMemberRecording = MutableLiveData(conferenceComponent.allowMemberRecording)

    /**
     * Delivery on the main thread lets the handlers assign `.value` directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        hostChanged.value = true
    }

    /**
     * Takes only allowMemberRecording from the event and ignores the other settings it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingLockedEvent(event: ConferenceInfoChangedEvent) {
        allowMemberRecording.value = event.allowMemberRecording
    }
}
