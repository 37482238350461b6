/*
 * Holds one device's state in a meeting: remote and local track counts, unmute counts, and integer
 * codes for layout, video type and resolution. equals and hashCode both cover all twelve
 * constructor fields. Two snapshots built from identical values are therefore equal and hash
 * alike, even though this is a plain class rather than a data class.
 */
package app.velrania.teamlink.middleware.api.request

class MeetingRemoteStatus(
    val username:String,
    val deviceId:String,
    val meeting:String,
    val remoteAudioTrackNums:Int,
    val remoteVideoTrackNums:Int,
    val remoteAudioUnmuteNums:Int,
    val remoteVideoUnmuteNums:Int,
    val localAudioTrackNums:Int,
    val localVideoTrackNums:Int,
    val layout:Int,
    val videoType:Int,
    val resolution:Int

) {
    /**
     * Returns early on identity, rejects any other type, and only then compares all twelve fields
     * with ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingRemoteStatus) return false
        return username == other.username &&
            deviceId == other.deviceId &&
            meeting == other.meeting &&
            remoteAudioTrackNums == other.remoteAudioTrackNums &&
            remoteVideoTrackNums == other.remoteVideoTrackNums &&
            remoteAudioUnmuteNums == other.remoteAudioUnmuteNums &&
            remoteVideoUnmuteNums == other.remoteVideoUnmuteNums &&
            localAudioTrackNums == other.localAudioTrackNums &&
            localVideoTrackNums == other.localVideoTrackNums &&
            layout == other.layout &&
            videoType == other.videoType &&
            resolution == other.resolution
    }

    /**
     * Hashes the same twelve fields that equals compares, which keeps equal objects hashing
     * equally; a field added to one method must also be added to the other.
     */
    override fun hashCode(): Int = java.util.Objects.hash(
        username, deviceId, meeting, remoteAudioTrackNums, remoteVideoTrackNums,
        remoteAudioUnmuteNums, remoteVideoUnmuteNums, localAudioTrackNums,
        localVideoTrackNums, layout, videoType, resolution
    )
}
