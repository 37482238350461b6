/*
 * Builds a file-creation body whose data field is a JSON string, so one init method must be called
 * before sending or both fields stay empty.
 */
package app.velrania.teamlink.middleware.api.request

import org.json.JSONObject

class CreateFileRequest {
    var type: String = ""
    var data: String = ""

    /**
     * Sets type and replaces data entirely, so a later call to the other init overwrites both
     * fields.
     */
    fun initMeetingFile(meetingId: String, name: String, size: Float) {
        type = "meeting-files"
        val json = JSONObject()
        json.put("roomID", meetingId)
        json.put("filename", name)
        json.put("size", size)
        data = json.toString()
    }

    fun initChatFile(profileId: String, fileName: String, fileSize: Float) {
        type = "chat-files"
        val json = JSONObject()
        json.put("profileid", profileId)
        json.put("filename", fileName)
        json.put("size", fileSize)
        data = json.toString()
    }
}
