package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Adds no behaviour to the base conference ViewModel. It only exposes conferenceSharedPrefs
 * publicly so callers can reach them.
 */
@HiltViewModel
class SettingBreakoutRoomViewModel @Inject constructor(conferenceComponent: ConferenceComponent,
                                                       adsComponent: AdsComponent,
                                                       val conferenceSharedPrefs: ConferenceSharedPrefs) : AbstractConferenceViewModel(conferenceComponent, adsComponent)
