/*
 * Describes one whiteboard; id, type and local are fixed, while creator, size and flags can
 * change.
 */
package app.velrania.teamlink.middleware.model

class Whiteboard(
    var creatorId: String,
    val local: Boolean,
    val id: String,
    val type: String,
    var width: Int,
    var height: Int,
    var active: Boolean,
    var editable: Boolean
) {

}
