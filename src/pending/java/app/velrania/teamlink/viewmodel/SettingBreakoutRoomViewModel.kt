package app.velrania.teamlink.viewmodel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import javax.inject.Inject

/**
 * Adds no behaviour to the base conference ViewModel. It only exposes conferenceSharedPrefs
 * publicly so callers can reach them.
 */
class SettingBreakoutRoomViewModel @Inject constructor(conferenceComponent: ConferenceComponent,
                                                       adsComponent: AdsComponent,
                                                       val conferenceSharedPrefs: ConferenceSharedPrefs) : AbstractConferenceViewModel(conferenceComponent, adsComponent)
