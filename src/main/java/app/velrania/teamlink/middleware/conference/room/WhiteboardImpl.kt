/*
 * Tracks the whiteboards and annotation layers shared in a meeting room and keeps their shapes in
 * step with other participants. Whiteboard state from other participants arrives as "whiteboard"
 * commands in onCommand, which adds or updates entries in the whiteboard list and reports each
 * change to the room's conference observer. Shape edits arrive as system messages in
 * onCbSysMessage and are applied to a shape map kept per whiteboard; local edits update the same
 * map and are then broadcast as JSON built in the companion object. A "sync" round trip lets a
 * participant ask a whiteboard's creator for the full shape list, which the creator sends back to
 * that participant. Room lifecycle callbacks announce active local whiteboards again after joining
 * and drop the whiteboards of participants who leave or before a reconnect.
 */
package app.velrania.teamlink.middleware.conference.room

import android.graphics.Point

import app.velrania.teamlink.middleware.conference.command.WhiteboardCommand
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Line
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.Path
import app.velrania.teamlink.middleware.model.Rectangle
import app.velrania.teamlink.middleware.model.ShapeType
import app.velrania.teamlink.middleware.model.Text
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * The room is held through a weak reference, so each method reads mrRef again and does nothing
 * once the room is gone.
 */
class WhiteboardImpl(mr: AbstractMeetingRoom) : AbstractRoom.CommandHandler,
    AbstractRoom.MessageHandler, AbstractRoom.MeetingListener {
    private val mrRef: WeakReference<AbstractMeetingRoom> = WeakReference(mr)

    /**
     * A copy-on-write list iterates over a snapshot, which is why onReconnecting can remove
     * entries inside forEach without a ConcurrentModificationException.
     */
    private val whiteboards = CopyOnWriteArrayList<Whiteboard>()

    /**
     * The outer key is a whiteboard id and the inner key is a shape id. Adding a shape whose id is
     * already present replaces the old shape.
     */
    private val shapesMap = ConcurrentHashMap<String, ConcurrentHashMap<String, IShape>>()

    /**
     * Both this and cbSysMessageTypes register the single name "whiteboard", so commands and
     * system messages share one channel name.
     */
    override val commandNames = arrayListOf("whiteboard")
    override val cbSysMessageTypes: ArrayList<String> = arrayListOf("whiteboard")

    /**
     * The local participant's changes are applied by the start and stop methods before they are
     * sent, so echoes are skipped and only remote state is merged here.
     */
    override fun onCommand(participant: Participant, packetExtension: AbstractPacketExtension) {
        // ignore commands from the local participant
        if (participant.local) {
            return
        }

        when (packetExtension) {
            is WhiteboardCommand -> {
                val id = packetExtension.id
                // Commands with a null or empty id are dropped without any callback.
                if (id.isNullOrEmpty()) {
                    return
                }

                val whiteboard = whiteboards.find { it.id == id }
                val active = packetExtension.active
                val editable = packetExtension.editable
                // An id that is not in the list means a new remote whiteboard. The sender becomes
                // its creator, which onUserLeft later matches against.
                if (null == whiteboard) {
                    val type = packetExtension.type
                    val width = packetExtension.width
                    val height = packetExtension.height

                    val w = Whiteboard(participant.id, participant.local, id, type, width, height, active, editable)
                    whiteboards.add(w)

                    val room = mrRef.get()
                    room?.requireConferenceObserver()?.onRemoteWhiteboardAdded(id)

                    // If the new whiteboard is already active, a sync request goes to its creator
                    // so existing shapes are fetched.
                    maybeRequestSyncWhiteboard(w)

                    // for whiteboard type, add to meeting event
                    if ("whiteboard" == type) {
                        mrRef.get()?.addMeetingEvent(
                            MeetingEvent(
                                timestamp = System.currentTimeMillis(),
                                participantId = participant.id,
                                displayName = participant.displayName,
                                event = "share_white_board_start"
                            )
                        )
                    }
                } else {
                    // the whiteboard is changing
                    if (whiteboard.active != active) {
                        // Turning a whiteboard active again also asks the creator for its shapes.
                        // maybeRequestSyncWhiteboard sends nothing when the new state is inactive.
                        whiteboard.active = active
                        maybeRequestSyncWhiteboard(whiteboard)

                        mrRef.get()?.requireConferenceObserver()?.onRemoteWhiteboardActiveChanged(
                            id,
                            active
                        )

                        if (!active && "whiteboard" == whiteboard.type) {
                            mrRef.get()?.addMeetingEvent(
                                MeetingEvent(
                                    timestamp = System.currentTimeMillis(),
                                    participantId = participant.id,
                                    displayName = participant.displayName,
                                    event = "share_white_board_stop"
                                )
                            )
                        }
                    }

                    // Active, editable and size are compared one at a time, so a single command
                    // can fire up to three observer callbacks.
                    if (whiteboard.editable != editable) {
                        whiteboard.editable = editable
                        mrRef.get()?.requireConferenceObserver()?.onRemoteWhiteboardEditableChanged(id, editable)
                    }

                    if (whiteboard.width != packetExtension.width || whiteboard.height != packetExtension.height) {
                        whiteboard.width = packetExtension.width
                        whiteboard.height = packetExtension.height
                        mrRef.get()?.requireConferenceObserver()
                            ?.onRemoteWhiteboardSizeChanged(
                                id,
                                participant.id,
                                whiteboard.width,
                                whiteboard.height
                            )
                    }
                }
            }
        }
    }

    /**
     * The "id" and "action" fields are read with getString, which throws JSONException if either
     * is missing. A shape map is created for the id before the action is checked, so even an
     * unknown action leaves an empty entry.
     */
    override fun onCbSysMessage(type: String, userId: String, jsonObject: JSONObject) {
        val whiteboardId = jsonObject.getString("id")
        val map = shapesMap.getOrPut(whiteboardId) { ConcurrentHashMap() }

        when (jsonObject.getString("action")) {
            "add" -> {
                // A shape whose type convertJsonShape does not recognise comes back as null and is
                // dropped without notifying the observer.
                val shape = Companion.convertJsonShape(jsonObject.getJSONObject("shape"))
                if (null != shape) {
                    map[shape.id] = shape

                    mrRef.get()?.requireConferenceObserver()?.onShapeAdded(whiteboardId, shape)
                }
            }

            "clear" -> {
                map.clear()
                mrRef.get()?.requireConferenceObserver()?.onShapesCleared(whiteboardId)
            }

            "delete" -> {
                // Every listed id is reported as deleted, whether or not it was in the map.
                val shapes = ArrayList<String>()
                val shapeIds = jsonObject.getJSONArray("shapeIds")
                for (i in 0 until shapeIds.length()) {
                    map.remove(shapeIds.getString(i))
                    shapes.add(shapeIds.getString(i))
                }

                mrRef.get()?.requireConferenceObserver()?.onShapesDeleted(whiteboardId, shapes)
            }

            "sync" -> {
                // check if it's local whiteboard
                val whiteboard = whiteboards.firstOrNull { it.id == whiteboardId }

                // A whiteboard that is unknown or remote means this message is a reply carrying
                // shapes, so the local map is replaced. A local whiteboard means a peer is asking
                // for shapes, and it is answered only while the whiteboard is active.
                if (null == whiteboard || !whiteboard.local) {
                    // apply the shapes synced from the whiteboard owner
                    map.clear()

                    val shapes = jsonObject.getJSONArray("shapes")
                    // An empty shapes array still clears the map but fires no onShapesSynced
                    // callback.
                    if (shapes.length() > 0) {
                        for (i in 0 until shapes.length()) {
                            val shape = Companion.convertJsonShape(shapes.getJSONObject(i))
                            if (null != shape) {
                                map[shape.id] = shape
                            }
                        }

                        mrRef.get()?.requireConferenceObserver()?.onShapesSynced(whiteboardId, ArrayList(map.values))
                    }
                } else if (!whiteboard.active) {
                    CLog.w("Remote attempted to sync whiteboard, when userId is $userId and whiteboard active is ${whiteboard.active}")
                } else {
                    // The reply is addressed only to the requesting userId and carries every shape
                    // currently stored for this whiteboard.
                    mrRef.get()?.conference?.sendCbsysMessage(
                        userId,
                        createSyncMessage(whiteboardId, map.values)
                    )
                }
            }
        }
    }

    /**
     * Sends the shapes-free form of the sync message to the creator, but only for an active
     * whiteboard.
     */
    private fun maybeRequestSyncWhiteboard(w: Whiteboard) {
        if (w.active) {
            mrRef.get()?.conference?.sendCbsysMessage(w.creatorId, createSyncMessage(w.id))
        }
    }

    /**
     * After joining, each active local whiteboard and annotation layer is announced to the room
     * again. Inactive ones stay silent.
     */
    override fun onConferenceJoined() {
        val mr = mrRef.get() ?: return
        val conference = mr.conference ?: return

        getLocalWhiteboard()?.let {
            // if local whiteboard exists and is active, re-establish sharing
            if (it.active) {
                // creatorId is replaced by the id the conference now reports. The !! throws
                // NullPointerException if that id is null.
                it.creatorId = conference.myUserId()!!

                val command = WhiteboardCommand()
                command.width = it.width
                command.height = it.height
                command.active = it.active
                command.editable = it.editable
                command.type = it.type
                command.id = it.id
                conference.sendCommand("whiteboard", command)

                mr.startSharingHeartTimer(true)
            }
        }

        getLocalAnnotationWhiteboard()?.let {
            // if local annotation layer exists and is active, re-establish sharing
            if (it.active) {
                it.creatorId = conference.myUserId()!!

                val command = WhiteboardCommand()
                command.width = it.width
                command.height = it.height
                command.active = it.active
                command.editable = it.editable
                command.type = it.type
                command.id = it.id
                conference.sendCommand("whiteboard", command)

                mr.startSharingHeartTimer(true)
            }
        }
    }

    /**
     * filter builds a separate list first, so removing whiteboards during the loop does not
     * disturb the selection. Each whiteboard's shapes are dropped along with it, and the observer
     * is told about each one.
     */
    override fun onUserLeft(userId: String, sideStream: Boolean) {
        whiteboards.filter { it.creatorId == userId }.forEach {
            whiteboards.remove(it)
            shapesMap.remove(it.id)

            mrRef.get()?.requireConferenceObserver()?.onRemoteWhiteboardRemoved(it.id)
        }
    }

    /**
     * Only remote whiteboards and their shapes are discarded, and no observer callback fires.
     * Local ones are kept so that onConferenceJoined can announce them again.
     */
    override fun onReconnecting() {
        whiteboards.forEach {
            if (!it.local) {
                whiteboards.remove(it)
                shapesMap.remove(it.id)
            }
        }
    }

    /**
     * The shape is stored locally before it is broadcast, so getShapesById already returns it even
     * if the room or conference is gone.
     */
    fun sendShape(whiteboardId: String, shape: IShape) {
        addShape(whiteboardId, shape)
        mrRef.get()?.conference?.sendCbsysMessage(createAddMessage(whiteboardId, shape))
    }

    /**
     * Local shapes are cleared first, then the clear message goes to everyone.
     */
    fun sendClearShapes(whiteboardId: String) {
        clearShapes(whiteboardId)
        mrRef.get()?.conference?.sendCbsysMessage(createClearMessage(whiteboardId))
    }

    /**
     * The broadcast goes out even when no shape map exists for this whiteboardId.
     */
    fun deleteShapes(whiteboardId: String, shapeIds: ArrayList<String>) {
        shapesMap[whiteboardId]?.let {
            shapeIds.forEach { id ->
                it.remove(id)
            }
        }

        mrRef.get()?.conference?.sendCbsysMessage(createDeleteMessage(whiteboardId, shapeIds))
    }

    /**
     * Reuses the local whiteboard if there is one, otherwise creates one with a random UUID id and
     * a size of 1 by 1. In both cases it ends up active and not editable.
     */
    fun startSharingWhiteboard() {
        val mr = mrRef.get() ?: return

        val conference = mr.conference ?: return

        var w = getLocalWhiteboard()
        if (null != w) {
            w.active = true
            w.editable = false
        } else {
            w = Whiteboard(
                conference.myUserId()!!,
                true,
                UUID.randomUUID().toString(),
                "whiteboard",
                1,
                1,
                true,
                false
            )
            addWhiteboard(w)
        }

        val command = WhiteboardCommand()
        command.width = w.width
        command.height = w.height
        command.active = w.active
        command.editable = w.editable
        command.type = w.type
        command.id = w.id
        conference.sendCommand("whiteboard", command)

        // The heartbeat timer runs for as long as the whiteboard is being shared.
        // stopSharingWhiteboard stops it.
        mr.startSharingHeartTimer(true)

        // The room is read again here, so the meeting event is skipped if there is no local
        // participant.
        mrRef.get()?.localParticipant?.let {
            mrRef.get()?.addMeetingEvent(
                MeetingEvent(
                    timestamp = System.currentTimeMillis(),
                    participantId = it.id,
                    displayName = it.displayName,
                    event = "share_white_board_start"
                )
            )
        }
    }

    /**
     * The inactive state is sent before removeCommand, so peers get active=false and record the
     * stop.
     */
    fun stopSharingWhiteboard() {
        val mr = mrRef.get() ?: return

        val conference = mr.conference ?: return

        val whiteboard = getLocalWhiteboard()
        if (null == whiteboard) {
            CLog.w("Illegal state, stop sharing whiteboard when there is no local whiteboard")
        } else {
            whiteboard.active = false
            whiteboard.editable = false

            val command = WhiteboardCommand()
            command.width = whiteboard.width
            command.height = whiteboard.height
            command.active = whiteboard.active
            command.editable = whiteboard.editable
            command.type = whiteboard.type
            command.id = whiteboard.id
            conference.sendCommand("whiteboard", command)
            conference.removeCommand("whiteboard")

            mr.stopSharingHeartTimer()
        }

        // The stop event is recorded even when there was no local whiteboard to stop.
        mrRef.get()?.localParticipant?.let {
            mrRef.get()?.addMeetingEvent(
                MeetingEvent(
                    timestamp = System.currentTimeMillis(),
                    participantId = it.id,
                    displayName = it.displayName,
                    event = "share_white_board_stop"
                )
            )
        }
    }

    /**
     * width and height are used only when a new annotation layer is created. An existing layer is
     * reactivated with its old size, so calling with 800 by 600 on a 640 by 480 layer still sends
     * 640 by 480.
     */
    fun startAnnotateCommand(width: Int, height: Int) {
        val mr = mrRef.get() ?: return

        val conference = mr.conference ?: return

        var w = getLocalAnnotationWhiteboard()
        if (null != w) {
            w.active = true
            w.editable = false
        } else {
            w = Whiteboard(
                conference.myUserId()!!,
                true,
                UUID.randomUUID().toString(),
                "annotation",
                width,
                height,
                true,
                false
            )
            addWhiteboard(w)
        }

        val command = WhiteboardCommand()
        command.width = w.width
        command.height = w.height
        command.active = w.active
        command.editable = w.editable
        command.type = w.type
        command.id = w.id
        conference.sendCommand("whiteboard", command)
    }

    /**
     * Marks the local annotation layer inactive and not editable, announces it, then removes the
     * command. It does not stop the heartbeat timer and records no meeting event.
     */
    fun stopSharingAnnotationWhiteboard() {
        val mr = mrRef.get() ?: return

        val conference = mr.conference ?: return

        val whiteboard = getLocalAnnotationWhiteboard()
        if (null == whiteboard) {
            CLog.w("Illegal state, stop sharing whiteboard when there is no local whiteboard")
        } else {
            whiteboard.active = false
            whiteboard.editable = false

            val command = WhiteboardCommand()
            command.width = whiteboard.width
            command.height = whiteboard.height
            command.active = whiteboard.active
            command.editable = whiteboard.editable
            command.type = whiteboard.type
            command.id = whiteboard.id
            conference.sendCommand("whiteboard", command)
            conference.removeCommand("whiteboard")
        }
    }

    /**
     * Sends the given whiteboard's current fields as they are. The whiteboard list is not changed,
     * so the caller must already have updated the object.
     */
    fun updateWhiteboard(wb: Whiteboard) {
        mrRef.get()?.conference?.let { conference ->
            val command = WhiteboardCommand()
            command.width = wb.width
            command.height = wb.height
            command.active = wb.active
            command.editable = wb.editable
            command.type = wb.type
            command.id = wb.id
            conference.sendCommand("whiteboard", command)
        }
    }

    /**
     * Returns a new list, so changes to it do not affect the stored shapes. An unknown id gives an
     * empty list.
     */
    fun getShapesById(whiteboardId: String): ArrayList<IShape> {
        return shapesMap[whiteboardId]?.let {
            ArrayList(it.values)
        } ?: ArrayList()
    }

    /**
     * Returns the first active whiteboard in the order it was added, which can be local or remote.
     */
    fun getActiveWhiteboard(): Whiteboard? {
        return whiteboards.find {
            it.active
        }
    }

    /**
     * At most the first local entry of type "whiteboard" is used. The start and stop methods rely
     * on this to avoid creating a second one.
     */
    private fun getLocalWhiteboard(): Whiteboard? {
        return whiteboards.find {
            it.local && "whiteboard" == it.type
        }
    }

    fun getLocalAnnotationWhiteboard(): Whiteboard? {
        return whiteboards.find {
            it.local && "annotation" == it.type
        }
    }

    /**
     * Unlike addShape, this creates no map entry for an unknown whiteboard id.
     */
    private fun clearShapes(whiteboardId: String) {
        shapesMap[whiteboardId]?.let {
            it.clear()
        }
    }

    private fun addShape(whiteboardId: String, shape: IShape) {
        val whiteboard = shapesMap.getOrPut(whiteboardId) { ConcurrentHashMap() }
        whiteboard[shape.id] = shape
    }

    private fun addWhiteboard(whiteboard: Whiteboard) {
        whiteboards.add(whiteboard)
    }

    // Shapes event schema
    // ===================================
    //    ADD:
    //        {
    //            "id": "<whiteboard-id-for-action>",
    //            "type": "whiteboard",
    //            "action": "add",
    //            "shape": {
    //                "id": "<shape-id>",
    //                "color": "<hex-code>",
    //                "points": [[x, y], ...],
    //                "size": <size>,
    //                "type": "text | rectangle | path | ..",
    //                "timestamp": <timestamp>
    //            }
    //        }
    //    CLEAR:
    //        {
    //            "id": "<whiteboard-id-for-action>",
    //            "type": "whiteboard",
    //            "action": "clear",
    //        }
    //    DELETE:
    //        {
    //            "id": "<whiteboard-id-for-action>",
    //            "type": "whiteboard",
    //            "action": "delete",
    //            "shapeIds": [...]
    //        }
    companion object {
        /**
         * Produces the ADD form described above. The shape's own toJSON supplies the nested
         * object.
         */
        private fun createAddMessage(whiteboardId: String, shape: IShape) : String {
            val json = JSONObject()
            json.put("id", whiteboardId)
            json.put("type", "whiteboard")
            json.put("action", "add")
            json.put("shape", shape.toJSON())
            return json.toString()
        }

        private fun createClearMessage(whiteboardId: String) : String {
            val json = JSONObject()
            json.put("id", whiteboardId)
            json.put("type", "whiteboard")
            json.put("action", "clear")
            return json.toString()
        }

        /**
         * Each id is sent as given, so duplicate ids are repeated in the array.
         */
        private fun createDeleteMessage(whiteboardId: String, shapeIds: ArrayList<String>) : String {
            val json = JSONObject()
            json.put("id", whiteboardId)
            json.put("type", "whiteboard")
            json.put("action", "delete")
            val shapesJson = JSONArray()
            shapeIds.forEach { shapesJson.put(it) }
            json.put("shapeIds", shapesJson)
            return json.toString()
        }

        /**
         * This is the request form of the sync message, with no "shapes" key. The receiver tells a
         * request from a reply by whether the whiteboard is local to it, not by this key.
         */
        private fun createSyncMessage(whiteboardId: String) : String {
            val json = JSONObject()
            json.put("id", whiteboardId)
            json.put("type", "whiteboard")
            json.put("action", "sync")
            return json.toString()
        }

        /**
         * This is the reply form of the sync message, built from whatever shapes are stored when
         * it is called. An empty collection gives an empty "shapes" array.
         */
        private fun createSyncMessage(whiteboardId: String, shapes: Collection<IShape>) : String {
            val json = JSONObject()
            json.put("id", whiteboardId)
            json.put("type", "whiteboard")
            json.put("action", "sync")
            val shapesJson = JSONArray()
            shapes.forEach { shapesJson.put(it.toJSON()) }
            json.put("shapes", shapesJson)
            return json.toString()
        }

        /**
         * The fields "size", "points" and "id" are read before the type is checked, so a shape of
         * unknown type still throws JSONException if any of them is missing. Coordinates are
         * truncated toward zero: [[10.7, 20.2], [5], [-3.9, 4]] gives the points (10, 20) and (-3,
         * 4), and [5] is skipped because it does not have exactly two values. A missing timestamp
         * becomes 0.
         */
        private fun convertJsonShape(shapeJson: JSONObject): IShape? {
            val type = shapeJson.getString("type")

            var shape: IShape? = null

            val size = shapeJson.getDouble("size")
            val pointsJson = shapeJson.getJSONArray("points")
            val points = ArrayList<Point>()
            val timestamp = shapeJson.optLong("timestamp", 0)
            for (index in 0 until pointsJson.length()) {
                val pointJson = pointsJson.getJSONArray(index)
                if (pointJson.length() == 2) {
                    val point = Point()
                    point.x = pointJson.getDouble(0).toInt()
                    point.y = pointJson.getDouble(1).toInt()
                    points.add(point)
                }
            }

            val id = shapeJson.getString("id")

            // Every known type needs "color". Text also needs "text", "bold", "italic" and
            // "highlight", and any missing one throws. Any other type value returns null.
            if (type == ShapeType.TEXT.value) {
                val color = shapeJson.getString("color")
                val content = shapeJson.getString("text")

                val bold = shapeJson.getBoolean("bold")
                val italic = shapeJson.getBoolean("italic")
                val highlight = shapeJson.getBoolean("highlight")

                shape = Text(id, points, size, timestamp, color, content, bold, italic, highlight)
            } else if (type == ShapeType.PATH.value) {
                val color = shapeJson.getString("color")

                shape = Path(id, points, size, timestamp, color)
            } else if (type == ShapeType.LINE.value) {
                val color = shapeJson.getString("color")

                shape = Line(id, points, size, timestamp, color)
            } else if (type == ShapeType.RECTANGLE.value) {
                val color = shapeJson.getString("color")

                shape = Rectangle(id, points, size, timestamp, color)
            }

            return shape
        }
    }
}
