package app.velrania.teamlink.sdk.rtc

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.xmpp.ChatRoom

class SignalingLayer(val room: ChatRoom) {

    /**
     * Map of SSRCs and the user IDs associated with them.
     */
    private val sSRCOwners = HashMap<String, String>()

    /**
     * Finds the user ID of the peer that owns given `sSRC`.
     * @param sSRC the SSRC value to search for.
     * @return the user ID associated with given `sSRC`
     * or `null` if not found.
     */
    fun getSSRCOwner(sSRC: String): String? {
        return sSRCOwners[sSRC]
    }

    /**
     * Sets given `userId` as owner of the given `sSRC`.
     * @param sSRC the SSRC value.
     * @param userId user ID of the peer who is associated with
     * given `sSRC`.
     */
    fun setSSRCOwner(sSRC: String, userId: String) {
        CbLog.i(TAG, "associated SSRC: $sSRC with userId: $userId")

        sSRCOwners[sSRC] = userId
    }

    fun getPeerMediaInfo(
        userId: String,
        mediaType: MediaType,
    ): Pair<Boolean, VideoType> {
        return room.getMediaPresenceInfo(userId, mediaType)
    }

    companion object {
        private val TAG = SignalingLayer::class.java.simpleName
    }

}
