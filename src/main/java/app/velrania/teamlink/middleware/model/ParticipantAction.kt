/*
 * Enumerates the kinds of change a participant can undergo, from joining and leaving to track,
 * hand, role, view and breakout-room updates, several as paired opposites such as HAND_RAISED and
 * HAND_LOWERED.
 */
package app.velrania.teamlink.middleware.model

enum class ParticipantAction {
    JOINED,
    LEFT,
    AVATAR_CHANGED,
    DISPLAY_NAME_CHANGED,
    TRACK_ADDED,
    TRACK_REMOVED,
    TRACK_MUTE_CHANGED,
    DESKTOP_GRANTED,
    DESKTOP_RELEASED,
    HAND_RAISED,
    HAND_LOWERED,
    SIDE_STREAM_MARKED,
    SHARE_STREAM_MARKED,
    VIEW_MODE_CHANGED,
    LAST_SPEAKER_GRANTED,
    LAST_SPEAKER_RELEASED,
    ROLE_CHANGED,
    ROLE_BE_OWNER,
    PIN_ME_CHANGED,
    RECORDING_CHANGED,
    ATTENDEE_TO_PANELIST,
    CLIENT_ID_SET,
    BREAKOUT_ROOM_STATS_CHANGED
}
