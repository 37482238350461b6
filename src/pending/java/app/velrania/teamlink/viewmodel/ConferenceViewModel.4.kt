package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.sdk.type.MediaType

class ConferenceViewModel():
    AbstractConferenceViewModel()
{
    private val pinnedParticipant: MutableLiveData<Participant> = MutableLiveData<Participant>(null)
    private var fakeWhiteboardParticipant: Participant? = null

    private var shareViewInfo: MutableLiveData<ShareViewInfo> = MutableLiveData()

    private val autoViewActiveSpeakers: ArrayList<Participant> = ArrayList()
    private val autoViewSpeakers: ArrayList<Participant> = ArrayList()

    /**
     * Moves the partner of participant from source to target. For a share stream, the partner is
     * its main participant; otherwise it is the share stream whose main is participant. Only the
     * first match moves, and nothing happens if there is none.
     */
    private fun addSharedParticipant(
        participant: Participant,
        sourceParticipants: ArrayList<Participant>,
        targetParticipants: ArrayList<Participant>
    ) {
        if (participant.shareStream) {
            val mainParticipant = sourceParticipants.firstOrNull {
                it.clientId == participant.shareStreamMainClientId
            }
            mainParticipant?.let {
                sourceParticipants.remove(it)
                targetParticipants.add(it)
            }
        } else {
            val shareParticipant = sourceParticipants.firstOrNull {
                it.shareStream && it.shareStreamMainClientId == participant.clientId
            }
            shareParticipant?.let {
                sourceParticipants.remove(it)
                targetParticipants.add(it)
            }
        }
    }
    /**
     * Sorts by status and places each share stream right after its main participant. For example,
     * non-share [A, B] with S1 (main A) and S2 (main B) becomes [A, S1, B, S2].
     */
    private fun sortParticipants(participants: List<Participant>): List<Participant> {
        val shareParticipants = participants.filter { participant -> participant.shareStream }
        if (shareParticipants.isEmpty()) {
            return participants.sortedBy { it.status }
        } else {
            val noneShareParticipants = participants.filterNot { participant ->
                participant.shareStream
            }.sortedBy { it.status }.toMutableList()

            // Each share stream goes right after its main participant
            for (shareParticipant in shareParticipants) {
                val insertIndex = noneShareParticipants.indexOfFirst { participant ->
                    val hitShareParticipant = participant.clientId == shareParticipant.shareStreamMainClientId
                    if (hitShareParticipant) {
                        return@indexOfFirst true
                    }
                    return@indexOfFirst false
                }
                // A share stream whose main participant is absent is dropped from the result.
                if (insertIndex >= 0) {
                    // When two streams share one main, the later stream is inserted ahead of the
                    // earlier one.
                    noneShareParticipants.add(insertIndex + 1, shareParticipant)
                }
            }
            return noneShareParticipants.toList()
        }
    }
    // Chooses which participants fill the active speaker and speaker lists of the auto view.
    private fun measureAutoView() {
        val participants = getMeetingRoomParticipants()
        // Returning here leaves autoViewActiveSpeakers and autoViewSpeakers as they were, because
        // they are only cleared further down.
        if (participants.isEmpty()) {
            CLog.i("ConferenceViewModel measureAutoView: No participant in meeting room - IGNORE")
            return
        }
        val localParticipant = participants.firstOrNull { (it.local) }

        val containerSpeakers: ArrayList<Participant> = ArrayList()
        val containerActiveSpeakers: ArrayList<Participant> = ArrayList()
        shareViewInfo.value?.let {
            // The share layout from shareViewInfo wins only while sharing in auto view, and only
            // when the local user is neither sending a share stream nor sharing the desktop. In
            // that case the lists come straight from largeIds and smallIds, in their order, and
            // ids that match no participant are skipped.
            if (it.isSharing && it.isAutoView && localParticipant?.shareStream != true && !desktopSharing) {
                shareViewInfo.value!!.largeIds.forEach {
                    val activeSpeaker = participants.firstOrNull { p -> p.id == it }
                    if (activeSpeaker != null) {
                        containerActiveSpeakers.add(activeSpeaker)
                    }
                }
                shareViewInfo.value!!.smallIds.forEach {
                    val speaker = participants.firstOrNull { p -> p.id == it }
                    speaker?.let { s ->
                        containerSpeakers.add(s)
                    }
                }

                autoViewActiveSpeakers.clear()
                autoViewActiveSpeakers.addAll(containerActiveSpeakers)
                autoViewSpeakers.clear()
                autoViewSpeakers.addAll(containerSpeakers)
                return
            }
        }

        val avDesktopTrack = conferenceComponent.getDesktopTrack()
        val avDesktopParticipant = avDesktopTrack?.run {
            conferenceComponent.getInMeetingParticipantById(participantId)
        }

        // A desktop track with no matching participant is treated as no desktop share in every
        // branch below.
        if (avDesktopTrack != null && avDesktopParticipant == null) {
            CLog.i("ConferenceViewModel Got desktop track but no matched participant - IGNORED")
        }
        val whiteboard = conferenceComponent.getActiveWhiteboard()
        val whiteboardParticipant = participants.firstOrNull { p -> p.id == whiteboard?.creatorId }

        val isWhiteboard = whiteboard != null && whiteboard.type == "whiteboard"
        val spotLights = HashSet<String>()
        // This is a copy, so the removals below never change ConfStatus.spotlightSet itself.
        spotLights.addAll(ConfStatus.spotlightSet)

        var desktopOwnerId: String? = null
        var whiteboardOwnerId: String? = null

        // While the local user shares, the local participant is the only active speaker and the
        // speaker list stays empty.
        if (desktopSharing || isSharingDevice) {
            participants.firstOrNull { it.local }?.let {
                containerActiveSpeakers.add(it)
            }
        } else if (spotLights.isNotEmpty()) {
            if (avDesktopTrack != null && avDesktopParticipant != null) {
                CLog.i("ConferenceViewModel Found sharing track, participantId: ${avDesktopTrack.participantId} ")
                // The desktop entry counts as spotlighted when the main stream of its participant
                // is spotlighted.
                if (spotLights.contains(avDesktopParticipant.mainStreamId)) {
                    containerActiveSpeakers.add(avDesktopParticipant)
                    desktopOwnerId = avDesktopParticipant.mainStreamId
                }
            }
            if (isWhiteboard && whiteboardParticipant == null) {
                CLog.i("ConferenceViewModel Got whiteboard but no matched participant - IGNORED")
            }

            if (isWhiteboard && whiteboardParticipant != null) {
                CLog.i("ConferenceViewModel Found sharing whiteboard, participantId: ${whiteboard!!.creatorId} ")
                if (spotLights.contains(whiteboardParticipant.id)) {
                    containerActiveSpeakers.add(createOrUpdateFakeWhiteboardParticipant(whiteboardParticipant))
                    whiteboardOwnerId = whiteboard.creatorId
                }
            } else {
                pinnedParticipant.value?.let {
                    // Once no whiteboard is shown, a pin on the fake whiteboard participant is
                    // cleared.
                    if (it.id == fakeWhiteboardParticipant?.id) {
                        setPinnedParticipant(null)
                    }
                }
            }

            val speakers = getSortedSpeakers(participants)
            val desktopOwner = desktopOwnerId
            val whiteBoardOwner = whiteboardOwnerId
            // The owner joins the active list after the desktop entry. It is removed from
            // spotLights so the loop below does not add it a second time.
            if (!desktopOwner.isNullOrEmpty()) {
                val owner = speakers.firstOrNull { it.id == desktopOwner }
                if (owner != null) {
                    containerActiveSpeakers.add(owner)
                    spotLights.remove(desktopOwner)
                }
            } else if (avDesktopTrack != null && avDesktopParticipant != null && avDesktopParticipant.sideStream && !onlyShowSpotlight) {
                containerSpeakers.add(avDesktopParticipant)
            }
            if (!whiteBoardOwner.isNullOrEmpty()) {
                val owner = speakers.firstOrNull { it.id == whiteBoardOwner }
                if (owner != null) {
                    containerActiveSpeakers.add(owner)
                    spotLights.remove(whiteBoardOwner)
                }
            } else if (isWhiteboard && whiteboardParticipant != null && !onlyShowSpotlight) {
                containerSpeakers.add(createOrUpdateFakeWhiteboardParticipant(whiteboardParticipant))
            }

            var isSpotlightMoveOut = false
            val normalActiveSpeakers = ArrayList<Participant>()
            normalActiveSpeakers.addAll(containerActiveSpeakers)
            val candidateSpotlights = ArrayList<Participant>()
            for (id in spotLights) {
                // Active speakers are capped at 4, and the desktop and whiteboard entries already
                // count toward it. For example, a desktop share plus its owner leaves room for 2
                // spotlights. HashSet iteration order is unspecified, so which spotlights fit is
                // not fixed.
                if (containerActiveSpeakers.size >= 4) {
                    isSpotlightMoveOut = true
                    break
                }
                val speaker = speakers.firstOrNull { item -> item.id == id }
                speaker?.let {
                    containerActiveSpeakers.add(it)
                    candidateSpotlights.add(it)
                }
            }
            // Spotlighted participants are re-sorted and placed after the desktop and whiteboard entries
            val normalSpeakers = getSortedParticipants(candidateSpotlights)
            // The list is rebuilt with the desktop and whiteboard entries first, followed by the
            // sorted spotlights.
            containerActiveSpeakers.clear()
            containerActiveSpeakers.addAll(normalActiveSpeakers)
            containerActiveSpeakers.addAll(normalSpeakers)

            // Only an owner or host drops spotlights that did not fit. Any id in spotLights that
            // is not active is removed, including ids that matched no speaker.
            if (isSpotlightMoveOut && localParticipant?.isOwnerOrHost() == true) {
                val activeSpeakerIds = containerActiveSpeakers.map { it.id }
                for (id in spotLights) {
                    if (!activeSpeakerIds.contains(id)) {
                        conferenceComponent.updateSpotlight(id, SpotlightAction.REMOVE)
                    }
                }
            }

            // With only spotlights shown, the speaker list holds at most the local participant,
            // and only when it is not already active.
            if (onlyShowSpotlight) {
                if (localParticipant != null && containerActiveSpeakers.firstOrNull { it.id == localParticipant.id } == null) {
                    containerSpeakers.add(localParticipant)
                }
            } else {
                for (speaker in speakers) {
                    if (containerActiveSpeakers.none { it.id == speaker.id }) {
                        containerSpeakers.add(speaker)
                    }
                }
                val sortedSpeakers = getSortedParticipants(containerSpeakers)
                containerSpeakers.clear()
                containerSpeakers.addAll(sortedSpeakers)
            }
        } else if (avDesktopTrack != null && avDesktopParticipant != null) {
            CLog.i("ConferenceViewModel Found sharing track, participantId: ${avDesktopTrack.participantId} ")
            containerActiveSpeakers.add(avDesktopParticipant)
            val speakers = getSortedSpeakers(participants)
            containerSpeakers.addAll(speakers.filter { it.id != avDesktopParticipant.id })
        } else {
            if (isWhiteboard && whiteboardParticipant == null) {
                CLog.i("ConferenceViewModel Got whiteboard but no matched participant - IGNORED")
            }
            if (isWhiteboard && whiteboardParticipant != null) {
                CLog.i("ConferenceViewModel Found sharing whiteboard, participantId: ${whiteboard!!.creatorId} ")
                containerActiveSpeakers.add(createOrUpdateFakeWhiteboardParticipant(whiteboardParticipant))
                containerSpeakers.addAll(getSortedSpeakers(participants))
            } else {

                pinnedParticipant.value?.let {
                    if (it.id == fakeWhiteboardParticipant?.id) {
                        setPinnedParticipant(null)
                    }
                }

                when (participants.size) {
                    0 -> {
                        CLog.w("ConferenceViewModel No participant in meeting room")
                    }

                    1 -> {
                        CLog.d("ConferenceViewModel There was only one participant in meeting room")
                        containerActiveSpeakers.addAll(participants)
                    }

                    // With two participants, the remote one is active and the local one goes to
                    // the speaker list.
                    2 -> {
                        CLog.d("ConferenceViewModel There were two participants in meeting room")
                        participants.forEach {
                            if (it.local) {
                                containerSpeakers.add(it)
                            } else {
                                containerActiveSpeakers.add(it)
                            }
                        }
                    }

                    else -> {
                        CLog.d("ConferenceViewModel There were more than two participants in meeting room")
                        val speakers = ArrayList<Participant>()
                        speakers.addAll(getSortedSpeakers(participants))

                        // The loop runs over a filtered copy, so addSharedParticipant can remove
                        // items from speakers safely. Share streams are never visited directly;
                        // each is placed next to its main participant.
                        speakers.filter { it.shareStream.not() }.forEach { speaker ->
                            if (containerActiveSpeakers.size >= 4) {
                                containerSpeakers.add(speaker)
                                addSharedParticipant(speaker, speakers, containerSpeakers)
                            } else {
                                val track = conferenceComponent.getTrackByParticipantIdAndMediaType(
                                    speaker.id,
                                    MediaType.AUDIO
                                )
                                // A speaker is active only if it has an unmuted audio track and
                                // status ACTIVE_SPEAKER.
                                if (track != null && !track.isMuted && speaker.status == Status.ACTIVE_SPEAKER) {
                                    containerActiveSpeakers.add(speaker)
                                    // When this speaker becomes the fourth active one, its share
                                    // stream goes to the speaker list so the cap of 4 holds.
                                    if (containerActiveSpeakers.size >= 4) {
                                        addSharedParticipant(speaker, speakers, containerSpeakers)
                                    } else {
                                        addSharedParticipant(speaker, speakers, containerActiveSpeakers)
                                    }
                                } else {
                                    containerSpeakers.add(speaker)
                                    addSharedParticipant(speaker, speakers, containerSpeakers)
                                }
                            }
                        }

                        // If the local participant is in neither list, it is fetched and put first
                        // in the speaker list.
                        val containFeedbackSpeaker = containerActiveSpeakers.firstOrNull { it.local }
                        if (containFeedbackSpeaker == null) {
                            val containFeedbackSpeaker2 = containerSpeakers.firstOrNull { it.local }
                            if (containFeedbackSpeaker2 == null) {
                                val localParticipant = conferenceComponent.getInMeetingLocalParticipant()
                                if (localParticipant != null) {
                                    containerSpeakers.add(0, localParticipant)
                                } else {
                                    CLog.w("ConferenceViewModel No local participantwhen assigning local as first speaker")
                                }
                            }
                        }

                        // An empty active list gets the local participant, which is moved out of
                        // the speaker list.
                        if (containerActiveSpeakers.size == 0) {
                            val feedbackSpeaker = containerSpeakers.firstOrNull { it.local }
                            if (feedbackSpeaker != null) {
                                containerActiveSpeakers.add(feedbackSpeaker)
                                containerSpeakers.remove(feedbackSpeaker)
                            } else {
                                CLog.w("ConferenceViewModel No local participantwhen assigning local as only active speaker")
                            }
                        }
                    }
                }
            }
        }

        // The computed lists replace the previous auto view content.
        autoViewActiveSpeakers.clear()
        autoViewActiveSpeakers.addAll(containerActiveSpeakers)
        autoViewSpeakers.clear()
        autoViewSpeakers.addAll(containerSpeakers)
    }
}
