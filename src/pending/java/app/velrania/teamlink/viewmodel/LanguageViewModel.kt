package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LiveTranscriptStateChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Forwards host and live transcript events to the language screen.
 */
@HiltViewModel
class LanguageViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    val hostChanged = SingleLiveEvent<Boolean>()
    val liveTranscriptStateChanged = SingleLiveEvent<Boolean>()

    /**
     * Releasing the local host and a host change both post to hostChanged, so the screen handles
     * them the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        hostChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.postValue(true)
    }

    /**
     * Handlers run on the main thread. postValue still delivers on a later main-loop pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: LiveTranscriptStateChangedEvent) {
        liveTranscriptStateChanged.postValue(true)
    }
}
