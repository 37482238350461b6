/*
 * Maps a namespace-less extension element's attributes to breakout-room settings: three Boolean
 * flags, a hall id, and a room list stored as one JSON string. The flags and hall id pass straight
 * through to the element's attributes. The room list is decoded from JSON into BreakoutRoom
 * objects on read and encoded back on write, using the same roomId, roomName and participants keys
 * both ways.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BreakoutRoomCommand :
    AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * Null until the breakoutRooms getter first runs; afterwards that getter returns this list
     * without reading the attribute again.
     */
    private var _breakoutRooms: ArrayList<BreakoutRoom>? = null
    /**
     * Each flag reads false, not null, when its attribute is absent or is not "true" ignoring
     * case.
     */
    var automaticallyAssigned: Boolean?
        get() = java.lang.Boolean.valueOf(super.getAttributeAsString(AUTOMATICALLY_ASSIGNED_ATTR_NAME))
        set(v) {
            super.setAttribute(AUTOMATICALLY_ASSIGNED_ATTR_NAME, v)
        }
    var allowChooseRoom: Boolean?
        get() = java.lang.Boolean.valueOf(super.getAttributeAsString(ALLOW_CHOOSE_ROOM_ATTR_NAME))
        set(v) {
            super.setAttribute(ALLOW_CHOOSE_ROOM_ATTR_NAME, v)
        }
    var allowReturnAnyTime: Boolean?
        get() = java.lang.Boolean.valueOf(super.getAttributeAsString(ALLOW_RETURN_ANY_TIME_ATTR_NAME))
        set(v) {
            super.setAttribute(ALLOW_RETURN_ANY_TIME_ATTR_NAME, v)
        }
    /**
     * Throws NullPointerException if read before the attribute is set, because of the non-null
     * assertion.
     */
    var breakoutRoomHallId: String
        get() = super.getAttributeAsString(BREAKOUT_ROOM_HALL_ID_ATTR_NAME)!!
        set(v) {
            super.setAttribute(BREAKOUT_ROOM_HALL_ID_ATTR_NAME, v)
        }

    // Parsed from the JSON attribute on first access and cached afterwards
    var breakoutRooms: ArrayList<BreakoutRoom>
        get() {
            _breakoutRooms?.let { return it }
            val rooms = ArrayList<BreakoutRoom>()
            try {
                val roomsAttrString = super.getAttributeAsString(BREAKOUT_ROOMS_ATTR_NAME)
                // An absent or empty attribute yields an empty list, which is cached like any
                // other result.
                if (!roomsAttrString.isNullOrEmpty()) {
                    val jsonRooms = JSONArray(roomsAttrString)
                    for (i in 0 until jsonRooms.length()) {
                        val jsonRoom = jsonRooms.getJSONObject(i)
                        val id = jsonRoom.getString("roomId")
                        val name = jsonRoom.getString("roomName")
                        val jsonParticipants = jsonRoom.getJSONArray("participants")
                        val participantIds = CopyOnWriteArrayList<String>()
                        for (j in 0 until jsonParticipants.length()) {
                            participantIds.add(jsonParticipants.getString(j))
                        }
                        rooms.add(BreakoutRoom(id, name, participantIds))
                    }
                }
            } catch (e: JSONException) {
                CLog.e("BreakoutRoomCommand: failed to convert breakoutRooms, e: " + e.message)
            } finally {
                // Caches whatever was parsed, even after a JSONException. For three rooms where
                // the second lacks participants, only the first room is kept and returned.
                _breakoutRooms = rooms
            }
            return rooms
        }
        set(rooms) {
            // Builds a JSON array of objects using the keys the getter expects, then stores its
            // string form as the breakoutRooms attribute.
            val jsonRooms = JSONArray()
            for (room in rooms) {
                val jsonRoom = JSONObject()
                jsonRoom.put("roomId", room.id)
                jsonRoom.put("roomName", room.name)
                val jsonParticipants = JSONArray()
                for (participantId in room.participantIds) {
                    jsonParticipants.put(participantId)
                }
                jsonRoom.put("participants", jsonParticipants)
                jsonRooms.put(jsonRoom)
            }
            super.setAttribute(BREAKOUT_ROOMS_ATTR_NAME, jsonRooms.toString())
        }

    companion object {
        const val ELEMENT_NAME = "breakoutRoom"

        const val AUTOMATICALLY_ASSIGNED_ATTR_NAME = "automaticallyAssigned"
        const val ALLOW_CHOOSE_ROOM_ATTR_NAME = "allowChooseRoom"
        const val ALLOW_RETURN_ANY_TIME_ATTR_NAME = "allowReturnAnyTime"
        const val BREAKOUT_ROOM_HALL_ID_ATTR_NAME = "breakoutRoomHallId"
        const val BREAKOUT_ROOMS_ATTR_NAME = "breakoutRooms"
    }
}
