package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ChatPolicyUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Carries only the chat-permission and host-change signals. Both are SingleLiveEvent here, unlike
 * the MutableLiveData fields with the same names in ChatViewModel.
 */
@HiltViewModel
class ChatWithViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent
) :
    AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    val chatPermissionUpdated = SingleLiveEvent<String>()
    val hostChanged = SingleLiveEvent<Boolean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatPolicyUpdatedEvent(event: ChatPolicyUpdatedEvent) {
        chatPermissionUpdated.value = event.permission
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.value = true
    }
}
